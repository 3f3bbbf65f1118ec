package com.im.room.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Time conversions for message timestamps.
 */
public final class TimeUtils {

    /**
     * The format of the server's sendTime.
     */
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" time in the device's zone, or -1 if it cannot be
     * read.
     */
    public static long string2Millis(String time) {
        if (time == null) {
            return -1;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            LogUtil.e("string2Millis: cannot parse " + time);
            return -1;
        }
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }
}
