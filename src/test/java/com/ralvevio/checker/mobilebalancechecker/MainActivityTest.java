/*
 * Robolectric checks of what MainActivity starts up. The first test covers the reminder alarm:
 * 9:00, repeating daily, aimed at AlarmReceiver, and firing it posts notification 1 on the
 * "airtel_channel" channel, opening MainActivity. The second test shows the conversion dialog on a
 * first start and not on a start right after. The third test covers the watch-video button, which
 * shows one interstitial and allows no second one until the next has loaded.
 */
package com.ralvevio.checker.mobilebalancechecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;

import com.ralvevio.checker.mobilebalancechecker.Notification.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static DialogFragment conversion(MainActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("conversion");
    }

    @Test
    public void startSchedulesTheDailyReminderWhichPostsANotificationThatOpensTheApp() {
        MainActivity activity = start();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The alarm that MainActivity's onCreate scheduled through NotificationManager.setAlarm.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The trigger time, in local time, falls at 9:00 exactly.
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Firing the alarm sends its PendingIntent; the settle call lets the receiver run and post
        // the notification.
        shadowOf(alarms).fireAlarm(alarm);
        AppStart.settle();
        NotificationManager notifications =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("airtel_channel", notification.getChannelId());
        assertEquals("Airtel Balance Check", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void conversionDialogShowsOnAFirstStartAndNotAgainWithinTheWeek() {
        // A fresh start has no stored lastShown, so the dialog shows with its title.
        Dialog dialog = conversion(start()).getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Support the app", shadowOf(dialog).getTitle().toString());

        // The second start comes moments after the first stored its timestamp, well under seven
        // days, so no fragment carries the "conversion" tag.
        assertNull(conversion(start()));
    }

    @Test
    public void watchVideoShowsTheLoadedInterstitialOnceRequestsTheNextAndCloses() {
        MainActivity activity = start();
        DialogFragment dialog = conversion(activity);

        // The click shows the loaded FAN interstitial; one AudienceNetwork log line marks one
        // showing.
        dialog.getDialog().findViewById(R.id.btn_watch_video).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("AudienceNetwork").size());
        // The flag is cleared: nothing shows until the next interstitial has loaded.
        activity.showInterstital();
        // A second call right away logs nothing more.
        assertEquals(1, ShadowLog.getLogsForTag("AudienceNetwork").size());
        AppStart.settle();
        // After the settle call, the dialog fragment has been removed.
        assertFalse(dialog.isAdded());
        activity.showInterstital();
        // By now the next interstitial has loaded, so a second call shows it.
        assertEquals(2, ShadowLog.getLogsForTag("AudienceNetwork").size());
    }
}
