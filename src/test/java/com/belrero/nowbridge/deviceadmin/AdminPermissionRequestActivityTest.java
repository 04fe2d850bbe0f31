/*
 * Tests the admin-permission activity under Robolectric, taking the latest shown AlertDialog as
 * the dialog under test. Button clicks go through the real dialog buttons. The main looper is then
 * idled so the queued dismiss and finish work runs before the checks. The tests cover the dialog
 * text, showing it only once across pause and resume, the started add-admin request, cancel, and
 * recreation.
 */
package com.belrero.nowbridge.deviceadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import com.belrero.nowbridge.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdminPermissionRequestActivityTest {

    private ActivityController<AdminPermissionRequestActivity> controller;
    private AdminPermissionRequestActivity activity;
    private AlertDialog dialog;

    @Before
    public void start() {
        // setup drives create, start and resume, so the dialog is already showing when each test
        // begins.
        controller = Robolectric.buildActivity(AdminPermissionRequestActivity.class).setup();
        activity = controller.get();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private void click(int which) {
        dialog.getButton(which).performClick();
        // Idling runs the click handling and dismiss work queued on the main looper; without it,
        // isFinishing could still read false.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsDialogOnce() {
        assertTrue(dialog.isShowing());
        ShadowAlertDialog shown = shadowOf(dialog);
        assertEquals(activity.getString(R.string.admin_receiver_permission_dialog_title), shown.getTitle().toString());
        assertEquals(activity.getString(R.string.admin_receiver_permission_dialog_message), shown.getMessage().toString());

        // Pausing and resuming must not build a second dialog: the latest dialog is the same
        // object, and only one was ever shown.
        controller.pause().resume();
        assertSame(dialog, ShadowAlertDialog.getLatestDialog());
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void okAsksAndroidToAddAdmin() {
        click(DialogInterface.BUTTON_POSITIVE);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, started.getAction());
        // The extra must name this package's DeviceAdminReceiver, the same component the
        // controller checks for activity.
        assertEquals(new ComponentName(activity, DeviceAdminReceiver.class),
                started.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, ComponentName.class));
        assertEquals(activity.getString(R.string.admin_receiver_permission_dialog_message),
                started.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION));
    }

    @Test
    public void cancelStartsNothingAndFinishes() {
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Cancel dismisses the dialog, and the dismissal finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationDropsOldDialogAndKeepsActivity() {
        // Recreation destroys the old activity and its dialog, and the new instance shows a fresh
        // dialog instead of finishing.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(controller.get().isFinishing());
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }
}
