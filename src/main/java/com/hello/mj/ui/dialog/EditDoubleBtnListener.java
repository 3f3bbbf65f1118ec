/*
 * Callbacks for EditDoubleBtnDialog; confirm also receives the text typed in its field.
 */
package com.hello.mj.ui.dialog;

import android.view.View;

public interface EditDoubleBtnListener {

    void onConfirm(View v,String msg);

    void onCancel(View v);
}
