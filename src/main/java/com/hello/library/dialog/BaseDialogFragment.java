package com.hello.library.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's text dialogs. Title, message, the two button labels and whether the dialog
 * can be cancelled travel in the arguments bundle (getDialogBundle), so they survive a
 * recreation; the subclass gives the layout and fills it in setDialogContentView.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private static final String KEY_TITLE = "dialog_title";
    private static final String KEY_MESSAGE = "dialog_message";
    private static final String KEY_POSITIVE = "dialog_positive";
    private static final String KEY_NEGATIVE = "dialog_negative";
    private static final String KEY_CANCELABLE = "dialog_cancelable";

    /**
     * The arguments bundle for a dialog with these texts; cancelable false keeps the dialog open
     * on back presses and outside touches.
     */
    protected static Bundle getDialogBundle(String title, String message, String positive, String negative, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_MESSAGE, message);
        bundle.putString(KEY_POSITIVE, positive);
        bundle.putString(KEY_NEGATIVE, negative);
        bundle.putBoolean(KEY_CANCELABLE, cancelable);
        return bundle;
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    /**
     * Fills the inflated layout: texts, visibility and button listeners.
     */
    protected abstract void setDialogContentView(View dialogView);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            setCancelable(arguments.getBoolean(KEY_CANCELABLE, true));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(getLayoutResId(), container, false);
        setDialogContentView(dialogView);
        return dialogView;
    }

    protected String getDialogTitle() {
        return getArgument(KEY_TITLE);
    }

    protected String getDialogMessage() {
        return getArgument(KEY_MESSAGE);
    }

    protected String getDialogPositive() {
        return getArgument(KEY_POSITIVE);
    }

    protected String getDialogNegative() {
        return getArgument(KEY_NEGATIVE);
    }

    private String getArgument(String key) {
        Bundle arguments = getArguments();
        return arguments == null ? null : arguments.getString(key);
    }
}
