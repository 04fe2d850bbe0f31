/*
 * Tests the device-admin binder end to end under Robolectric by sending raw transactions with
 * codes 1 to 3 and checking the replies or the side effects. Admin activity is set through the
 * shadow DevicePolicyManager. Locking is observed through KeyguardManager, and started activities
 * are observed through the application shadow.
 */
package com.belrero.nowbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.belrero.nowbridge.deviceadmin.AdminPermissionRequestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives DeviceAdminService as a launcher does: each call is a transact on the bound binder.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAdminServiceTest {

    private Application app;
    private ComponentName admin;
    private IBinder binder;

    @Before
    public void bind() {
        app = RuntimeEnvironment.getApplication();
        admin = new ComponentName(app, DeviceAdminReceiver.class);
        // The binder comes from onBind on a created service, so each call passes through the
        // stub's onTransact dispatch rather than a direct method call.
        binder = Robolectric.buildService(DeviceAdminService.class).create().get().onBind(new Intent());
    }

    /**
     * Writes the token the stub enforces and sends the code. readException rethrows any exception
     * the service wrote in place of a result and leaves the reply positioned at the result, if
     * there is one.
     */
    private Parcel call(int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.belrero.nowbridge.IDeviceAdmin");
        binder.transact(code, data, reply, 0);
        reply.readException();
        return reply;
    }

    private void activateAdmin() {
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
    }

    private boolean locked() {
        return app.getSystemService(KeyguardManager.class).isKeyguardLocked();
    }

    @Test
    public void isAdminActiveFollowsPolicyManager() throws RemoteException {
        // Code 2 replies 0 before any admin is set and 1 once the shadow reports the receiver
        // active.
        assertEquals(0, call(2).readInt());
        activateAdmin();
        assertEquals(1, call(2).readInt());
    }

    @Test
    public void lockDeviceLocksWhenAdminActive() throws RemoteException {
        activateAdmin();
        call(1);
        assertTrue(locked());
        // When the admin is active the lock happens directly, so no permission screen may start.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void lockDeviceAsksForAdminWhenInactive() throws RemoteException {
        call(1);
        assertFalse(locked());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AdminPermissionRequestActivity.class.getName(), started.getComponent().getClassName());
        // The flag is required because the activity is started from a service context, which has
        // no task of its own.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void isAdminEnabledFollowsReceiverComponent() throws RemoteException {
        // The receiver starts out not disabled, so code 3 replies 1. Explicitly disabling the
        // component flips the reply to 0.
        assertEquals(1, call(3).readInt());
        app.getPackageManager().setComponentEnabledSetting(admin,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        assertEquals(0, call(3).readInt());
    }
}
