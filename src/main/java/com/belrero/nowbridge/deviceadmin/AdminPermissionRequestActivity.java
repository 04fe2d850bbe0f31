package com.belrero.nowbridge.deviceadmin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.belrero.nowbridge.R;

/**
 * Shows a dialog asking the user to grant the admin permission; the buttons and dismissal are
 * handled by separate listener classes.
 */
public class AdminPermissionRequestActivity extends Activity {

    private Dialog dialog;

    private Dialog createDialog() {
        return new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle(R.string.admin_receiver_permission_dialog_title)
                .setMessage(getString(R.string.admin_receiver_permission_dialog_message))
                .setPositiveButton(getString(android.R.string.ok), new PositiveClickListener(AdminPermissionRequestActivity.this))
                .setNegativeButton(getString(R.string.action_cancel), new NegativeClickListener(AdminPermissionRequestActivity.this))
                .setOnDismissListener(new DismissListener(AdminPermissionRequestActivity.this))
                .create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is built once and reused, so returning to the activity does not stack a new
        // one.
        if (dialog == null) {
            dialog = createDialog();
        }
        // Skips show() when the dialog is already visible, since onResume can run again while it
        // stays on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog with the activity so its window does not leak. The dismiss listener
        // is dropped first: after a rotation the new activity must not be finished with the old.
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
