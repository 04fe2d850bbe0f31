/*
 * Dismisses the dialog when its cancel button is clicked, starting no activity and keeping no
 * reference to the activity.
 */
package com.belrero.nowbridge.deviceadmin;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel: closes the dialog and adds nothing.
 */
class NegativeClickListener implements DialogInterface.OnClickListener {

    NegativeClickListener(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
