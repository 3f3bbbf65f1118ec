/*
 * Date and time helpers that share two static formatters and an application context captured when
 * the class loads. formatRelativeTime turns a past timestamp into a label such as "just now", "N
 * minutes ago" or a date. isRecentYejiao checks whether the time stored by DataPreference falls
 * within the last 50 seconds.
 */
package com.hello.mj.common;

import android.content.Context;

import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.data.preference.DataPreference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils2 {

    /**
     * Shared static instances, so every caller uses the same formatter objects.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    public static Context context;


    static {
        // Read once at class load; formatRelativeTime uses its own context parameter instead of
        // this field.
        context = BaseApplication.getAppContext();
    }

    public static String currentDateTime() {
        return dateTimeFormat.format(new Date(System.currentTimeMillis()));
    }


    public static String formatNumber(int d) {
        if (d >= 10) {
            return String.valueOf(d);
        } else {
            return "0" + String.valueOf(d);
        }
    }

    public static String formatRelativeTime(Context context, long currTime, long oldTime) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        long timeDiffrence = currTime - oldTime;
        Date date = new Date(oldTime);
        // Kept as the full "yyyy-MM-dd HH:mm" date only when oldTime falls in a different year
        // from now; any same-year time is replaced below.
        String beReturn = simpleDateFormat.format(date);

        if (date.getYear() == new Date().getYear()) {
            // A future oldTime gives a negative difference and also lands here. Example: a
            // difference of 150000 ms is 2 minutes, shown through the minutes_ago plural.
            if ((timeDiffrence < 60 * 1000)) {
                beReturn = context.getString(R.string.moment_ago);
            } else if (timeDiffrence >= 60 * 1000 && timeDiffrence < 60 * 60 * 1000) {
                int minutes = (int) (timeDiffrence / (60 * 1000));
                beReturn = context.getResources().getQuantityString(R.plurals.minutes_ago, minutes, minutes);
            } else if ((timeDiffrence >= 60 * 60 * 1000) && (timeDiffrence < 60 * 60 * 1000 * 24)) {
                int hours = (int) (timeDiffrence / (60 * 60 * 1000));
                beReturn = context.getResources().getQuantityString(R.plurals.hours_ago, hours, hours);
            } else if ((timeDiffrence >= 60 * 60 * 1000 * 24) && (timeDiffrence < 60 * 60 * 1000 * 24 * 7)) {
                int days = (int) (timeDiffrence / (60 * 60 * 1000 * 24));
                beReturn = context.getResources().getQuantityString(R.plurals.days_ago, days, days);
            } else {
                // The date is rebuilt as now minus the difference, which equals oldTime only when
                // currTime is the current time; it shows as "MM-dd HH:mm".
                Date d = new Date(System.currentTimeMillis() - timeDiffrence);
                String month = formatNumber(d.getMonth() + 1);
                String day = formatNumber(d.getDate());
                String hour = formatNumber(d.getHours());
                String minute = formatNumber(d.getMinutes());
                beReturn = month + "-" + day + " " + hour + ":" + minute;
            }
        }
        return beReturn;
    }

    public static boolean isRecentYejiao() {
        long oldtime= DataPreference.getYejiaoTime();
        long currentTime = System.currentTimeMillis();

        // 0 means no time has been stored, so the result is false.
        if(oldtime==0) {
            return false;
        } else {
            long pastTime = currentTime - oldtime;

            // recent only within the last 50 seconds
            if(pastTime > 50 * 1000) {
                return false;
            } else if(pastTime <= 50 * 1000 && pastTime > 0) {
                return true;
            } else {
                return false;
            }

        }


    }
}
