package com.hello.library.util;

import android.content.res.Resources;

/**
 * Unit conversion without a Context, from the system display metrics.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
