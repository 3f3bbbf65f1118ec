package com.hello.library.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels without a Context: from the application set in Utils, else from the
 * system resources.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        Context app = Utils.getApp();
        return app != null ? app.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Width of the display area in pixels.
     */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /**
     * Height of the display area in pixels.
     */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
