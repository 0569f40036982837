/*
 * Schedules a repeating wake-up alarm that broadcasts to AlarmReceiver, first due today at 9:00
 * and then every interval milliseconds.
 */
package com.ralvevio.checker.mobilebalancechecker.Notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class NotificationManager {

    public static void setAlarm(Context context, long interval) {
        // A long value of interval represents milliseconds between consecutive Alarm.

        // Set an Alarm's receiver as AlarmReceiver.class;
        Intent intent = new Intent(context, AlarmReceiver.class);
        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent for this intent and request code
        // before making a new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Only hour and minute are set, so seconds and milliseconds keep their current values;
        // called after 9:00, the start time is already past.
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, pendingIntent);
    }

}
