/*
 * Exposes device-admin actions to bound clients through a binder made in onCreate and handed out
 * by onBind. Each binder call forwards to a DeviceAdminController built with this service as its
 * context.
 */
package com.belrero.nowbridge;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belrero.nowbridge.deviceadmin.DeviceAdminController;

public class DeviceAdminService extends Service {

    private IBinder binder;
    private DeviceAdminController adminController;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built here rather than at field declaration, since the service context is attached only
        // once onCreate runs.
        binder = new AdminBinder();
        adminController = new DeviceAdminController(this);
    }

    private class AdminBinder extends IDeviceAdmin.DeviceAdminStub {

        @Override
        public void lockDevice() {
            adminController.lockDevice();
        }

        @Override
        public boolean isAdminActive() {
            return adminController.isAdminActive();
        }

        @Override
        public boolean isAdminEnabled() {
            return adminController.isAdminEnabled();
        }
    }
}
