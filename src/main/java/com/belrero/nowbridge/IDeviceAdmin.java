/*
 * Defines a three-method binder interface for locking the screen and querying the device admin,
 * plus a stub that routes incoming transactions to those methods. A caller writes the interface
 * token and sends code 1, 2 or 3. The reply starts with the no-exception marker, and for codes 2
 * and 3 it then carries the boolean as an int, 1 for true and 0 for false. Subclasses supply the
 * three methods and the stub only dispatches.
 */
package com.belrero.nowbridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface the launcher calls to lock the screen and ask for the admin status; codes 1 to 3 in
 * DeviceAdminStub.onTransact map to these methods.
 */
public interface IDeviceAdmin extends IInterface {

    void lockDevice();

    boolean isAdminActive();

    boolean isAdminEnabled();

    abstract class DeviceAdminStub extends Binder implements IDeviceAdmin {

        public DeviceAdminStub() {
            // Attaching the descriptor lets a same-process caller get this object back directly
            // instead of a proxy.
            this.attachInterface(this, "com.belrero.nowbridge.IDeviceAdmin");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // enforceInterface rejects a parcel whose token is not this descriptor, so a
                    // parcel meant for another interface cannot trigger a lock.
                    data.enforceInterface("com.belrero.nowbridge.IDeviceAdmin");
                    this.lockDevice();
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.belrero.nowbridge.IDeviceAdmin");
                    boolean active = this.isAdminActive();
                    reply.writeNoException();
                    reply.writeInt(active ? 1 : 0);
                    return true;
                case 3:
                    data.enforceInterface("com.belrero.nowbridge.IDeviceAdmin");
                    boolean enabled = this.isAdminEnabled();
                    reply.writeNoException();
                    reply.writeInt(enabled ? 1 : 0);
                    return true;
                // This case answers the descriptor without a token check, because it is how the
                // framework asks a binder which interface it implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.belrero.nowbridge.IDeviceAdmin");
                    return true;
                default:
                    // Any other code falls to Binder, which handles the framework's own codes and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
