/*
 * A confirm-or-cancel panel for an insufficient-balance message. The caller sets the message text,
 * the listener and the Dialog hosting the panel, and each button reports to the listener and then
 * dismisses that dialog.
 */
package io.agora.opensource.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.agora.opensource.R;

public class InsufficientBalanceDialogView extends ConstraintLayout implements View.OnClickListener {
    private TextView tvMessage;
    private Dialog dialog;
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public InsufficientBalanceDialogView(Context context) {
        this(context, null);
    }

    public InsufficientBalanceDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InsufficientBalanceDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.c_view_layout_insufficient_balance, this, true);
        tvMessage = findViewById(R.id.tv_message);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    public void setMessage(String message) {
        this.tvMessage.setText(message);
    }

    /**
     * The view does not create a dialog; without one set, clicks still reach the listener but
     * nothing is dismissed.
     */
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both branches act only when a listener is set: with none, neither button does anything
        // and the dialog stays open. The listener is called before dismiss.
        if (v.getId() == R.id.tv_cancel) {
            if (null != listener) {
                listener.onCancelClick();
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        } else if (v.getId() == R.id.tv_confirm) {
            if (null != listener) {
                listener.onConfirmClick();
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        }
    }

    public interface Listener {
        void onCancelClick();

        void onConfirmClick();
    }
}
