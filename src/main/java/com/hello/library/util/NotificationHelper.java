package com.hello.library.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Builds and posts status-bar notifications in a chain (ticker, icon, title, message, time,
 * defaults, click intent, then notify(id)) and cancels them. Each getInstance call starts a fresh
 * notification, so nothing of an earlier one is carried over.
 */
public class NotificationHelper {

    /**
     * The one channel the app's notifications go to (Android 8+).
     */
    private static final String CHANNEL_ID = "default";

    private final Context mContext;
    private final NotificationCompat.Builder mBuilder;

    private NotificationHelper(Context context) {
        mContext = context.getApplicationContext();
        createChannel(mContext);
        mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
    }

    /** A helper for a new notification (or for cancelling). */
    public static NotificationHelper getInstance(Context context) {
        return new NotificationHelper(context);
    }

    private static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
                manager.createNotificationChannel(
                        new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH));
            }
        }
    }

    /** Text announced when the notification arrives. */
    public NotificationHelper setTicker(String ticker) {
        mBuilder.setTicker(ticker);
        return this;
    }

    /** The small status-bar icon (a drawable resource). */
    public NotificationHelper setIcon(int iconRes) {
        mBuilder.setSmallIcon(iconRes);
        return this;
    }

    /** The first line. */
    public NotificationHelper setTitle(String title) {
        mBuilder.setContentTitle(title);
        return this;
    }

    /** The second line. */
    public NotificationHelper setMessage(String message) {
        mBuilder.setContentText(message);
        return this;
    }

    /** The time shown, in epoch milliseconds. */
    public NotificationHelper setTime(long when) {
        mBuilder.setWhen(when).setShowWhen(true);
        return this;
    }

    /**
     * Default sound, vibration and light.
     */
    public NotificationHelper setDefaults() {
        mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        return this;
    }

    /**
     * Tapping the notification starts this activity intent (flags as for PendingIntent).
     */
    public NotificationHelper setPendingIntentActivity(int requestCode, Intent intent, int flags) {
        mBuilder.setContentIntent(PendingIntent.getActivity(mContext, requestCode, intent, flags));
        return this;
    }

    /**
     * Posts the notification under this id, replacing one with the same id.
     */
    public void notify(int id) {
        NotificationManagerCompat.from(mContext).notify(id, mBuilder.build());
    }

    /**
     * Removes the notification with this id.
     */
    public void cancel(int id) {
        NotificationManagerCompat.from(mContext).cancel(id);
    }

    /**
     * Removes all of the app's notifications.
     */
    public void cancelAll() {
        NotificationManagerCompat.from(mContext).cancelAll();
    }
}
