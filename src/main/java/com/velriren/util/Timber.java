package com.velriren.util;

/**
 * Logger of the call SDK and its plugin. Hands each line to the served Timber library
 * ({@code timber.log.Timber}) under the tag "CallKit"; nothing is printed unless a tree is planted
 * (CallKit plants a debug tree when the config enables debugging).
 */
public final class Timber {

    /** Tag of every line logged through this class. */
    private static final String TAG = "CallKit";

    private Timber() {
    }

    /**
     * Logs a debug line. The message is not used as a format string.
     */
    public static void d(String message) {
        timber.log.Timber.tag(TAG).d(message);
    }

    /**
     * Logs an error line. The message is not used as a format string.
     */
    public static void e(String message) {
        timber.log.Timber.tag(TAG).e(message);
    }
}
