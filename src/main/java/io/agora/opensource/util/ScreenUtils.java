package io.agora.opensource.util;

/**
 * Screen measures for the plugin's views.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** @return the width of the screen in pixels */
    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
