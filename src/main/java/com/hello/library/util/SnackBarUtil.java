package com.hello.library.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbar messages at the bottom of the view's window.
 */
public final class SnackBarUtil {

    private SnackBarUtil() {
    }

    /**
     * Shows the message briefly.
     */
    public static void showShort(View view, String message) {
        Snackbar.make(view, message == null ? "" : message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Shows the message with an action button until it is dismissed, and returns the bar so that
     * the caller can dismiss it (e.g. when the network comes back).
     */
    public static Snackbar showWithAction(View view, String message, String actionText, View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(view, message == null ? "" : message, Snackbar.LENGTH_INDEFINITE)
                .setAction(actionText, listener);
        snackbar.show();
        return snackbar;
    }
}
