package com.belrero.nowbridge.deviceadmin;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the activity whichever way the dialog closes, so no empty screen stays behind.
 */
class DismissListener implements DialogInterface.OnDismissListener {

    private final Activity activity;

    DismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Back press and touches outside also dismiss, and they call no click listener.
        activity.finish();
    }
}
