/*
 * Dialog that passes layout building, title updates and key handling to its AlertController and
 * hides the soft keyboard before closing; controller must be set before onCreate or setTitle runs.
 */
package com.hello.mj.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

public class AlertDialog extends AppCompatDialog implements DialogInterface {

    AlertController controller;

    protected AlertDialog(Context context) {
        super(context, 0);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        this.controller.setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.setupContent();
    }

    /**
     * The scroll view gets the first chance at each key; only keys it does not use reach the
     * default dialog handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return controller.handleKeyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return controller.handleKeyUp(keyCode, event) ? true : super.onKeyUp(keyCode, event);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden through the focused text view's window token before super.dismiss
        // runs, while that token is still attached.
        View v = this.getCurrentFocus();
        if(v != null && v instanceof TextView) {
            InputMethodManager mgr = (InputMethodManager)this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
