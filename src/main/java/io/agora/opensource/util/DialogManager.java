package io.agora.opensource.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import io.agora.opensource.ui.widget.InsufficientBalanceDialogView;

/**
 * Shows the plugin's dialogs.
 */
public final class DialogManager {

    private DialogManager() {
    }

    /**
     * Shows the "not enough diamonds" dialog over the activity; its buttons report to the listener
     * and close it. Nothing is shown when the activity is finishing.
     *
     * @param activity the activity to show it over
     * @param message  the text of the dialog
     * @param listener gets the button clicks
     */
    public static void showInsufficientBalanceDialog(Activity activity, String message, InsufficientBalanceDialogView.Listener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        InsufficientBalanceDialogView view = new InsufficientBalanceDialogView(activity);
        view.setMessage(message);
        view.setListener(listener);
        view.setDialog(dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }
}
