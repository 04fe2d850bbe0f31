package com.belrero.nowbridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback interface the bridge service uses to report overlay state and scroll progress back to
 * the caller.
 */
public interface INowBridgeListener extends IInterface {
    void onOverlayStateChanged(boolean visible, boolean animated) throws RemoteException;

    void onProgressUpdated(float progress) throws RemoteException;

    public abstract static class Stub extends Binder implements INowBridgeListener {

        /**
         * A binder from the same process yields its local object directly; any other binder is
         * wrapped in a Proxy that marshals calls.
         */
        public static INowBridgeListener asInterface(IBinder binder) {
            Object listener;
            if(binder == null) {
                listener = null;
            } else {
                IInterface local = binder.queryLocalInterface("com.belrero.nowbridge.INowBridgeListener");
                if(local != null && local instanceof INowBridgeListener) {
                    listener = (INowBridgeListener)local;
                } else {
                    listener = new Proxy(binder);
                }
            }

            return (INowBridgeListener)listener;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result;
            boolean falseValue = false;
            boolean handled = true;
            dispatch: {
                switch(code) {
                    case 1:
                        data.enforceInterface("com.belrero.nowbridge.INowBridgeListener");
                        boolean visible;
                        // Booleans travel as ints; any non-zero value reads as true.
                        if(data.readInt() != 0) {
                            visible = handled;
                        } else {
                            visible = false;
                        }

                        boolean animated;
                        if(data.readInt() != 0) {
                            animated = handled;
                        } else {
                            animated = falseValue;
                        }

                        this.onOverlayStateChanged(visible, animated);
                        reply.writeNoException();
                        break dispatch;
                    case 2:
                        data.enforceInterface("com.belrero.nowbridge.INowBridgeListener");
                        this.onProgressUpdated(data.readFloat());
                        reply.writeNoException();
                        break dispatch;
                    // This code is the binder interface-query transaction; it replies with the
                    // descriptor and no interface check.
                    case 1598968902:
                        reply.writeString("com.belrero.nowbridge.INowBridgeListener");
                        break dispatch;
                    default:
                        result = super.onTransact(code, data, reply, flags);
                }

                return result;
            }
            result = handled;
            return result;
        }

        /**
         * Argument order and transaction codes here must match onTransact in Stub, or the other
         * side reads the wrong values.
         */
        private static class Proxy implements INowBridgeListener {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public void onProgressUpdated(float progress) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.belrero.nowbridge.INowBridgeListener");
                    data.writeFloat(progress);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onOverlayStateChanged(boolean visible, boolean animated) throws RemoteException {
                // The same 1 is reused for both flags; animatedFlag is only cleared after
                // visibleFlag has been written.
                byte animatedFlag = 1;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.belrero.nowbridge.INowBridgeListener");
                    int visibleFlag;
                    if(visible) {
                        visibleFlag = animatedFlag;
                    } else {
                        visibleFlag = 0;
                    }

                    data.writeInt(visibleFlag);
                    if(!animated) {
                        animatedFlag = 0;
                    }

                    data.writeInt(animatedFlag);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
