package com.im.room.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application for the IM module's helpers (preferences, resources, broadcasts).
 * MsgManager.init sets it before anything else of the module runs.
 */
public final class Utils {

    private static Application sApp;

    private Utils() {
    }

    /**
     * Keeps the application that context belongs to.
     */
    public static void init(Context context) {
        sApp = (Application) context.getApplicationContext();
    }

    /**
     * The application given to {@link #init(Context)}.
     */
    public static Application getApp() {
        if (sApp == null) {
            throw new IllegalStateException("Utils.init(Context) has not been called.");
        }
        return sApp;
    }
}
