/*
 * Two-button confirm dialog built on BaseDialogFragment. newInstance stores the texts and the
 * cancel flag in the arguments through getDialogBundle and keeps the listener in a field.
 * setDialogContentView reads the texts back through the base getters and fills the
 * dialog_double_btn layout. Each button calls the listener, when present, and then dismisses.
 */
package com.hello.mj.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hello.library.dialog.BaseDialogFragment;
import com.hello.mj.R;

public class DoubleBtnDialog extends BaseDialogFragment {

    /**
     * Not part of the arguments bundle, so a fragment the system recreates from its arguments has
     * no listener, and its buttons only dismiss.
     */
    private DoubleBtnListener listener;

    public static DoubleBtnDialog newInstance(String title, String mesage, String postive, String negtive, boolean cancel, DoubleBtnListener l) {
        DoubleBtnDialog dialog = new DoubleBtnDialog();
        dialog.listener = l;
        Bundle bundle = getDialogBundle(title, mesage, postive, negtive, cancel);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void setDialogContentView(View dialogView) {
        TextView txTitle = dialogView.findViewById(R.id.dialog_two_btn_title);
        View view = dialogView.findViewById(R.id.dialog_two_btn_divider);
        TextView tvContent = dialogView.findViewById(R.id.dialog_two_btn_content);
        Button btnSure = dialogView.findViewById(R.id.dialog_two_btn_sure);
        Button btnCancel = dialogView.findViewById(R.id.dialog_two_btn_cancel);

        String title = getDialogTitle();
        // Title and divider are shown or hidden together, so an empty title leaves no stray line
        // above the message.
        if (!TextUtils.isEmpty(title)) {
            txTitle.setText(title);
            txTitle.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        } else {
            txTitle.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

        String mesage = getDialogMessage();
        if (!TextUtils.isEmpty(mesage)) {
            tvContent.setText(mesage);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        String postive = getDialogPositive();
        // An empty label keeps the button text set in the layout.
        if (!TextUtils.isEmpty(postive)) {
            btnSure.setText(postive);
        }

        String negtive = getDialogNegative();
        if (!TextUtils.isEmpty(negtive)) {
            btnCancel.setText(negtive);
        }

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(v);
                }
                // Dismisses after the callback, so the listener runs while the dialog is still
                // showing.
                DoubleBtnDialog.this.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(v);
                }
                DoubleBtnDialog.this.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_double_btn;
    }
}
