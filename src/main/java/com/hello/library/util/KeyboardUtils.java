package com.hello.library.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hello.mj.common.CommonUtils;

/**
 * Hides the soft keyboard.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Hides the keyboard of the activity's focused view (or of its window when nothing has
     * focus).
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    /**
     * Hides the keyboard shown for the view's window; CommonUtils.hideKeyboard does the work.
     */
    public static void hideSoftInput(View view) {
        Context context = view.getContext();
        CommonUtils.hideKeyboard(context, view);
    }
}
