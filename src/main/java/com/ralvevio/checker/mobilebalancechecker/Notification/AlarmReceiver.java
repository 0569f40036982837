/*
 * Runs when the repeating alarm fires and posts a reminder notification; tapping it opens
 * MainActivity over its parent activities, so Back walks up the app's stack. On Android O and
 * later a channel is created with the same id passed to setChannelId before notify, since the
 * notification is posted to that channel. The fixed notification id means each alarm replaces the
 * previous reminder rather than adding another.
 */
package com.ralvevio.checker.mobilebalancechecker.Notification;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.ralvevio.checker.mobilebalancechecker.MainActivity;
import com.ralvevio.checker.mobilebalancechecker.R;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //build notification
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setChannelId("airtel_channel")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Airtel Balance Check")
                .setAutoCancel(true)
                .setColor(context.getResources().getColor(R.color.colorPrimary))
                .setContentText("Check your Airtel Balance today!");

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        // addParentStack adds only MainActivity's parents, so MainActivity itself goes on top.
        stackBuilder.addNextIntent(new Intent(context, MainActivity.class));

        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every alarm,
        // updating its contents instead of creating a new one.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        // Fully qualified because this package's own NotificationManager class would otherwise
        // shadow the framework type.
        final android.app.NotificationManager mNotificationManager =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "airtel_channel";
            String CHANNEL_NAME = "Airtel Balance Check";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME,
                    android.app.NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }

        mNotificationManager.notify(1, mBuilder.build());
    }
}
