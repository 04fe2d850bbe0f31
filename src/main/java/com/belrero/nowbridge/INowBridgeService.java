/*
 * Defines the Binder interface a client uses to drive an overlay. The client configures it with
 * window layout parameters, moves it with progress values, opens or hides it, and forwards
 * lifecycle and window events. Stub.onTransact maps transaction codes 1 to 16 to these methods and
 * reads arguments in a fixed order, so a caller must send the same code, token and argument order.
 * Only getVersion and isNowSupported return data; the other methods reply with the no-exception
 * marker alone.
 */
package com.belrero.nowbridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.WindowManager;

public interface INowBridgeService extends IInterface {

    void configure(WindowManager.LayoutParams layoutParams, INowBridgeListener listener);

    void startMove(INowBridgeListener listener);

    void updateMove(INowBridgeListener listener, float progress);

    void hideOverlay(INowBridgeListener listener, boolean animated);

    void endMove(INowBridgeListener listener);

    void openOverlay(INowBridgeListener listener, boolean animate);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    boolean isNowSupported();

    int getVersion();

    void reset();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void onDestroy();

    /**
     * The service supplies the sixteen methods; this class only decodes incoming calls to them.
     */
    abstract class Stub extends Binder implements INowBridgeService {

        /**
         * Registers this object under the token, so queryLocalInterface with that token returns
         * this object inside the same process.
         */
        public Stub() {
            this.attachInterface(this, "com.belrero.nowbridge.INowBridgeService");
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Every handled code reaches the break and returns true. Only unknown codes go on to
         * Binder.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.belrero.nowbridge.INowBridgeService");
                    int version = this.getVersion();
                    reply.writeNoException();
                    // The reply holds the no-exception marker followed by the version.
                    reply.writeInt(version);
                    break;
                case 2:
                    data.enforceInterface("com.belrero.nowbridge.INowBridgeService");
                    boolean supported = this.isNowSupported();
                    reply.writeNoException();
                    // true is sent as 1 and false as 0.
                    reply.writeInt(supported ? 1 : 0);
                    break;
                case 3:
                    data.enforceInterface("com.belrero.nowbridge.INowBridgeService");
                    WindowManager.LayoutParams layoutParams;
                    // A leading int tells whether layout parameters follow: 0 means null, and any
                    // other value means a LayoutParams was written next.
                    if (data.readInt() != 0) {
                        layoutParams = WindowManager.LayoutParams.CREATOR.createFromParcel(data);
                    } else {
                        layoutParams = null;
                    }

                    // The listener binder comes after the layout parameters. A null binder gives a
                    // null listener.
                    this.configure(layoutParams, INowBridgeListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                // Codes 4 to 11 carry nothing beyond the token and each calls one lifecycle or
                // window method.
                case 4:
                    data.enforceInterface("com.belrero.nowbridge.INowBridgeService");
                    this.reset();
                    reply.writeNoException();
                    break;
                case 5:
                    data.enforceInterface("com.belrero.nowbridge.INowBridgeService");
                    this.onPause();
                    reply.writeNoException();
                    break;
                case 6:
                    data.enforceInterface("com.belrero.nowbridge.INowBridgeService");
                    this.onResume();
                    reply.writeNoException();
                    break;
                case 7:
                    data.enforceInterface("com.belrero.nowbridge.INowBridgeService");
                    this.onStart();
                    reply.writeNoException();
                    break;
                case 8:
                    data.enforceInterface("com.belrero.nowbridge.INowBridgeService");
                    this.onStop();
                    reply.writeNoException();
                    break;
                case 9:
                    data.enforceInterface("com.belrero.nowbridge.INowBridgeService");
                    this.onDestroy();
                    reply.writeNoException();
                    break;
                case 10:
                    data.enforceInterface("com.belrero.nowbridge.INowBridgeService");
                    this.onAttachedToWindow();
                    reply.writeNoException();
                    break;
                case 11:
                    data.enforceInterface("com.belrero.nowbridge.INowBridgeService");
                    this.onDetachedFromWindow();
                    reply.writeNoException();
                    break;
                case 12:
                    data.enforceInterface("com.belrero.nowbridge.INowBridgeService");
                    this.startMove(INowBridgeListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case 13:
                    data.enforceInterface("com.belrero.nowbridge.INowBridgeService");
                    this.endMove(INowBridgeListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case 14:
                    data.enforceInterface("com.belrero.nowbridge.INowBridgeService");
                    // Java evaluates arguments left to right, so the binder is read before the
                    // float and the sender must write them in that order.
                    this.updateMove(INowBridgeListener.Stub.asInterface(data.readStrongBinder()), data.readFloat());
                    reply.writeNoException();
                    break;
                case 15:
                    data.enforceInterface("com.belrero.nowbridge.INowBridgeService");
                    // The listener is read first, then the flag as an int where nonzero means
                    // true. Code 16 uses the same layout.
                    INowBridgeListener hideListener = INowBridgeListener.Stub.asInterface(data.readStrongBinder());
                    boolean hideAnimated = data.readInt() != 0;

                    this.hideOverlay(hideListener, hideAnimated);
                    reply.writeNoException();
                    break;
                case 16:
                    data.enforceInterface("com.belrero.nowbridge.INowBridgeService");
                    INowBridgeListener openListener = INowBridgeListener.Stub.asInterface(data.readStrongBinder());
                    boolean openAnimate = data.readInt() != 0;

                    this.openOverlay(openListener, openAnimate);
                    reply.writeNoException();
                    break;
                // Answers descriptor queries with the service token.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.belrero.nowbridge.INowBridgeService");
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }

            return true;
        }
    }
}
