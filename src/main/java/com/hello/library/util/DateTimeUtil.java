package com.hello.library.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time labels for lists (chat bubbles, income records).
 */
public final class DateTimeUtil {

    private DateTimeUtil() {
    }

    /**
     * The time as "yyyy-MM-dd HH:mm" in the device time zone.
     */
    public static String convertTimeMillis2String(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }
}
