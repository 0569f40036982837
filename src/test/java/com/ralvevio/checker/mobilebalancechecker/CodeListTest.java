/*
 * Robolectric checks of what happens when rows in the tab lists are tapped or dragged. A CALL row
 * starts ACTION_CALL with an encoded tel Uri. An SMS row opens the composer. A tap without the
 * call permission asks for it, and a refusal shows a snackbar. A drag reorders the list, vibrates
 * and persists the order. A finished call brings the app back until the activity is destroyed.
 * Gestures are built as MotionEvents sent straight to the RecyclerView. Started intents are read
 * from the shadow activity's queue, and analytics events from the "Answers" log tag.
 */
package com.ralvevio.checker.mobilebalancechecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CodeListTest {

    /**
     * Tab positions in pager order; StartTest shows the titles Main, Data, Bundle, Bill, VAS,
     * Others and Care at 0 to 6.
     */
    private static final int MAIN = 0, DATA = 1, BILL = 3, CARE = 6;

    private final Application application = RuntimeEnvironment.getApplication();

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View row(MainActivity activity, int tab, int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(tab).select();
        AppStart.settle();
        // Child index equals adapter position only while the list shows its top rows. That holds
        // for the small positions used here on a freshly selected tab.
        return AppStart.list(activity, tab).getChildAt(position);
    }

    private static void touch(RecyclerView list, int action, long downTime, float x, float y) {
        // Every event of one gesture shares downTime, so the list treats them as a single gesture;
        // meta state is 0.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        // getLeft and getTop are relative to the list, so this is the row's centre in the list's
        // own coordinates, where the events are delivered.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long downTime = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, downTime, x, y);
        touch(list, MotionEvent.ACTION_UP, downTime, x, y);
        AppStart.settle();
    }

    /** Long-presses the row, then drags it down by one and a half rows and lets go. */
    private static void dragDownOneRow(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // Six moves of a quarter row each add up to one and a half rows, past the next row's
        // middle, so the dragged row swaps with it once.
        float step = row.getHeight() / 4f;
        long downTime = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, downTime, x, y);
        // Holding for the long-press timeout plus 50 ms turns the press into a drag before any
        // move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        for (int i = 1; i <= 6; i++) {
            touch(list, MotionEvent.ACTION_MOVE, downTime, x, y + i * step);
            AppStart.settle();
        }
        touch(list, MotionEvent.ACTION_UP, downTime, x, y + 6 * step);
        // Lets the row settle into its new place. Robolectric draws no frames, so the list is drawn
        // once, as a device's next frame would: ItemTouchHelper drops its finished animation then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The bitmap matches the list's size, so the whole list is drawn once.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.name)).getText().toString();
    }

    private static Intent nextStarted(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String lastAnswersEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Answers");
        // Takes the most recent event; with no "Answers" log at all, the index -1 throws.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void tapOnCallRowDialsItsCodeAsTelUri() {
        // Granted before the start, so a tap dials at once instead of asking.
        shadowOf(application).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity activity = start();

        tap(row(activity, MAIN, 1));
        Intent call = nextStarted(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The '#' in *121*2# is percent-encoded as %23.
        assertEquals("tel:*121*2%23", call.getDataString());
        assertEquals("calls {Type=List, call code=*121*2#}", lastAnswersEvent());

        tap(row(activity, CARE, 0));
        // The Care row's plain number passes through unencoded.
        assertEquals("tel:121", nextStarted(activity).getDataString());
    }

    @Test
    public void tapWithoutPermissionAsksForItAndARefusalShowsTheSnackbar() {
        // No permission granted, so each tap leads to a permission request.
        MainActivity activity = start();
        for (int tab : new int[]{MAIN, CARE}) {
            tap(row(activity, tab, 0));
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
            // The request comes from a fragment, and only the low byte holds the code that the tab
            // itself passed.
            assertEquals(1, request.requestCode & 0xff);

            // The permission controller's answer comes back as an activity result.
            shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                            new int[]{PackageManager.PERMISSION_DENIED}));
            AppStart.settle();
            // The support library's snackbar text view, found anywhere in the activity.
            TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
            assertEquals("Permission Denied! you wont be able to use this app", snackbar.getText().toString());
            // Clearing the id makes the next round's lookup find the new snackbar, not this one.
            snackbar.setId(View.NO_ID);
        }
    }

    @Test
    public void tapOnSmsRowOpensTheComposerTo121() {
        MainActivity activity = start();
        // Data row 2 is an SMS row: the composer opens for 121 with the row's code, 3G, as the
        // body.
        tap(row(activity, DATA, 2));
        Intent sms = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:121", sms.getDataString());
        assertEquals("3G", sms.getStringExtra("sms_body"));
        assertEquals("sms {Type=List, sms code=3G}", lastAnswersEvent());

        tap(row(activity, BILL, 1));
        // Bill row 1 sends BILL as the body.
        assertEquals("BILL", nextStarted(activity).getStringExtra("sms_body"));
    }

    @Test
    public void dragMovesTheRowBuzzesAndTheOrderSurvivesARestart() {
        shadowOf(application).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity activity = start();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        // Row 0 of Main, Main Menu, moves down one, so My Balance comes to the top.
        dragDownOneRow(row(activity, MAIN, 0));
        assertEquals("My Balance", name(row(activity, MAIN, 0)));
        // The move's vibrate call is recorded on the shadow vibrator.
        assertTrue(shadowOf(vibrator).getMilliseconds() > 0);
        // A tap reads the moved list: the second row is now Main Menu.
        tap(row(activity, MAIN, 1));
        // Main Menu's code *121# comes back encoded, which shows that the tap used the reordered
        // list.
        assertEquals("tel:*121%23", nextStarted(activity).getDataString());

        // In Care, Customer Care moves below Complaint Helpline.
        dragDownOneRow(row(activity, CARE, 0));

        // A new activity reads the order saved by the drags, so both tabs open in their moved
        // order.
        MainActivity restarted = start();
        assertEquals("My Balance", name(row(restarted, MAIN, 0)));
        assertEquals("Complaint Helpline", name(row(restarted, CARE, 0)));
    }

    @Test
    public void endOfACallBringsTheAppBackUntilItIsDestroyed() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // Going off hook alone starts nothing.
        assertNull(nextStarted(activity));
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Off hook followed by idle brings the activity back with REORDER_TO_FRONT.
        Intent back = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        // After destroy, the same state changes must no longer start anything.
        controller.pause().stop().destroy();
        while (nextStarted(activity) != null) {
            // drops the second tab's answer to the same call
        }
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Nothing started, so the call-state listening ended with the activity.
        assertNull(nextStarted(activity));
    }
}
