/*
 * Callbacks for DoubleBtnDialog's two buttons; each runs before the dialog dismisses.
 */
package com.hello.mj.ui.dialog;

import android.view.View;

public interface DoubleBtnListener {

    void onConfirm(View v);

    void onCancel(View v);
}
