package com.hello.library.util;

import android.util.Log;

/**
 * Logcat logging. One argument is the message under the default tag; with more, the first is the
 * tag and the rest, joined by spaces, the message.
 */
public final class LogUtils {

    private static final String DEFAULT_TAG = "LogUtils";

    private LogUtils() {
    }

    /**
     * Logs at error level.
     */
    public static void e(Object... contents) {
        log(Log.ERROR, contents);
    }

    /**
     * Logs at warning level.
     */
    public static void w(Object... contents) {
        log(Log.WARN, contents);
    }

    /**
     * Logs at info level.
     */
    public static void i(Object... contents) {
        log(Log.INFO, contents);
    }

    private static void log(int priority, Object... contents) {
        if (contents == null || contents.length == 0) {
            return;
        }
        String tag = DEFAULT_TAG;
        int start = 0;
        if (contents.length > 1) {
            tag = String.valueOf(contents[0]);
            start = 1;
        }
        StringBuilder message = new StringBuilder();
        for (int i = start; i < contents.length; i++) {
            if (i > start) {
                message.append(' ');
            }
            message.append(contents[i]);
        }
        Log.println(priority, tag, message.toString());
    }
}
