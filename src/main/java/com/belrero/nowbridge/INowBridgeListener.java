/*
 * Defines a Binder callback interface with two events, an overlay visibility change and a progress
 * value, and the code that carries them across processes. Stub.asInterface gives callers an object
 * to call. Proxy packs each call into a Parcel under transaction code 1 or 2, and Stub.onTransact
 * unpacks it in the same order and calls the local implementation. The codes, the interface token
 * and the argument order must match on both sides.
 */
package com.belrero.nowbridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INowBridgeListener extends IInterface {
    void onOverlayStateChanged(boolean visible, boolean animated) throws RemoteException;

    void onProgressUpdated(float progress) throws RemoteException;

    public abstract static class Stub extends Binder implements INowBridgeListener {

        /**
         * A null binder gives null. An object in this process that implements the interface is
         * returned as is, and anything else is wrapped in a Proxy.
         */
        public static INowBridgeListener asInterface(IBinder binder) {
            INowBridgeListener listener;
            if(binder == null) {
                listener = null;
            } else {
                IInterface local = binder.queryLocalInterface("com.belrero.nowbridge.INowBridgeListener");
                if(local instanceof INowBridgeListener) {
                    listener = (INowBridgeListener)local;
                } else {
                    listener = new Proxy(binder);
                }
            }

            return listener;
        }

        /**
         * enforceInterface checks the token the Proxy wrote. Booleans arrive as ints, with any
         * nonzero value meaning true, and are read as visible, then animated.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1:
                    data.enforceInterface("com.belrero.nowbridge.INowBridgeListener");
                    boolean visible = data.readInt() != 0;
                    boolean animated = data.readInt() != 0;

                    this.onOverlayStateChanged(visible, animated);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.belrero.nowbridge.INowBridgeListener");
                    this.onProgressUpdated(data.readFloat());
                    reply.writeNoException();
                    return true;
                // Answers descriptor queries with the interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.belrero.nowbridge.INowBridgeListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements INowBridgeListener {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Flags 0 makes the call wait for the reply. readException rethrows an exception the
             * other side reported, and the finally block recycles both parcels even then.
             */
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
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.belrero.nowbridge.INowBridgeListener");
                    // Written in the order onTransact reads them: visible, then animated.
                    data.writeInt(visible ? 1 : 0);
                    data.writeInt(animated ? 1 : 0);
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
