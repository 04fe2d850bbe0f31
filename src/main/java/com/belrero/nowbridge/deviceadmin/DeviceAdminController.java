package com.belrero.nowbridge.deviceadmin;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Locks the screen through the device admin, the framework's DeviceAdminReceiver declared in the
 * manifest, and answers whether that admin is active and enabled.
 */
public class DeviceAdminController {

    private final Context context;
    private final DevicePolicyManager policyManager;
    private final ComponentName adminReceiver;

    public DeviceAdminController(Context context) {
        this.context = context;
        // The ComponentName below must stay equal to the one PositiveClickListener sends, or
        // granting would activate an admin this class never checks.
        this.policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        this.adminReceiver = new ComponentName(context, DeviceAdminReceiver.class);
    }

    /**
     * Locks at once when the admin is active; otherwise asks the user to grant it.
     */
    public void lockDevice() {
        if (isAdminActive()) {
            // lockNow needs an active admin, hence the check first.
            policyManager.lockNow();
        } else {
            // NEW_TASK is needed because this context need not be an activity, and Android refuses
            // such a start without it.
            context.startActivity(new Intent(context, AdminPermissionRequestActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public boolean isAdminActive() {
        return policyManager.isAdminActive(adminReceiver);
    }

    public boolean isAdminEnabled() {
        // Only DISABLED counts as off; DEFAULT, the state of an untouched component, reads as
        // enabled.
        return context.getPackageManager().getComponentEnabledSetting(adminReceiver)
                != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }
}
