/*
 * Handles the dialog's confirm button by starting the system screen that asks the user to activate
 * this app's device admin. The request names the admin component and passes the dialog's message
 * string as the explanation shown on that screen.
 */
package com.belrero.nowbridge.deviceadmin;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import com.belrero.nowbridge.R;

/**
 * OK: asks Android to add the app's device admin, with the dialog's message as the explanation.
 */
class PositiveClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    PositiveClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The component here must match the one DeviceAdminController checks, or activating it
        // would not make isAdminActive true.
        activity.startActivity(new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(activity, DeviceAdminReceiver.class))
                .putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                        activity.getString(R.string.admin_receiver_permission_dialog_message)));
    }
}
