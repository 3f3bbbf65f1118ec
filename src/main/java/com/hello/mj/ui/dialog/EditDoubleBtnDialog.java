/*
 * Two-button dialog whose body is a text field, built the same way as DoubleBtnDialog: arguments
 * come from getDialogBundle, the listener is kept in a field, and the layout is
 * dialog_edit_double_btn. The message becomes the field's hint rather than its text. Confirm
 * passes the field's current text to the listener before dismissing, while cancel passes only the
 * view.
 */
package com.hello.mj.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hello.library.dialog.BaseDialogFragment;
import com.hello.mj.R;

public class EditDoubleBtnDialog extends BaseDialogFragment {

    /**
     * Kept as a field so the confirm handler reads whatever is typed at click time, not at setup.
     */
    private EditText inputView;

    /**
     * Lost when the system recreates the fragment, since only the texts are stored in the
     * arguments.
     */
    private EditDoubleBtnListener listener;

    public static EditDoubleBtnDialog newInstance(String title, String mesage, String postive, String negtive, boolean cancel, EditDoubleBtnListener l) {
        EditDoubleBtnDialog dialog = new EditDoubleBtnDialog();
        dialog.listener = l;
        Bundle bundle = getDialogBundle(title, mesage, postive, negtive, cancel);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void setDialogContentView(View dialogView) {
        TextView txTitle = dialogView.findViewById(R.id.dialog_two_btn_title);
        View view = dialogView.findViewById(R.id.dialog_two_btn_divider);
        // In this layout the view with this id must be an EditText, or the cast fails.
        inputView = (EditText) dialogView.findViewById(R.id.dialog_two_btn_content);
        Button btnSure = dialogView.findViewById(R.id.dialog_two_btn_sure);
        Button btnCancel = dialogView.findViewById(R.id.dialog_two_btn_cancel);
        String title = getDialogTitle();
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
            // An empty message leaves the field with the layout's own hint.
            inputView.setHint(mesage);
        }

        String postive = getDialogPositive();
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
                    // Sends the text exactly as typed, possibly empty; nothing is trimmed or
                    // checked here.
                    listener.onConfirm(v,inputView.getText().toString());
                }
                EditDoubleBtnDialog.this.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(v);
                }
                EditDoubleBtnDialog.this.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_edit_double_btn;
    }
}
