package com.hello.library.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Checks whether the user lets the app post notifications, and can ask them to turn it on.
 */
public final class NotificationsUtils {

    /**
     * Told whether notifications are enabled.
     */
    public interface NotificationCheckResultListener {
        /** isNotify: the app may post notifications. */
        void checkResult(boolean isNotify);
    }

    private NotificationsUtils() {
    }

    /**
     * Reports whether notifications are enabled. When they are not and showDialog is true, a
     * dialog offers to open the app's notification settings.
     */
    public static void checkNotificationOpend(final Activity activity, NotificationCheckResultListener listener,
                                              boolean showDialog) {
        boolean enabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        if (listener != null) {
            listener.checkResult(enabled);
        }
        if (enabled || !showDialog || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Notifications are turned off. Turn them on to see new messages and calls.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openNotificationSettings(activity);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The app's notification settings (Android 8+), else its app details page.
     */
    private static void openNotificationSettings(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No settings app: nothing to open.
        }
    }
}
