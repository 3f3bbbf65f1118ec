/*
 * A full-screen dialog with a transparent window background that shows a loading indicator and a
 * message, built fluently as create(context).setMessage(...).showDialog(). The message and style
 * stay in fields until onCreate inflates the binding, and then bindViews applies them. After that,
 * setMessage writes straight to the binding. A rotation animator, started only for the IOS style,
 * is cancelled when the dialog is detached from its window.
 */
package com.hello.mj.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.hello.mj.R;
import com.hello.mj.common.ResUtils;

import unnamed.LoadingDialogBinding;

public class LoadingDialog extends Dialog {
    private LoadingDialogBinding binding;
    private ObjectAnimator rotationAnimator;

    private LoadingStyle style = LoadingStyle.ANDROID;
    /**
     * Resolved through ResUtils when the dialog is constructed, so each dialog starts with the
     * default loading text.
     */
    private String message = ResUtils.getString(R.string.loading_message_default);

    public LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, which the window feature API requires. The transparent
        // background and MATCH_PARENT size then leave only the inflated layout visible across the
        // whole window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_loading, null, false);
        bindViews();
        setContentView(binding.getRoot());
    }

    private void bindViews() {
        if (style == LoadingStyle.IOS) {
            binding.iosLoadingView.setVisibility(View.VISIBLE);
            binding.androidLoadingView.setVisibility(View.GONE);

            startRotation();
        } else {
            binding.iosLoadingView.setVisibility(View.GONE);
            binding.androidLoadingView.setVisibility(View.VISIBLE);
        }

        binding.setMessage(message);
    }

    public LoadingDialog setMessage(String message) {
        this.message = message;
        // binding is null until onCreate runs, so earlier calls only store the message for
        // bindViews to apply.
        if (binding != null) {
            binding.setMessage(message);
        }
        return this;
    }

    public LoadingDialog setCancelableFlag(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    public LoadingDialog showDialog() {
        super.show();
        return this;
    }

    // --------------------------------------------------------------------------------------------
    // Rotation
    // --------------------------------------------------------------------------------------------

    private void startRotation() {
        // One full turn every 1000 ms, restarting from 0 and repeating until it is cancelled.
        rotationAnimator = ObjectAnimator.ofFloat(null, "rotation", 0, 360);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.setDuration(1000);
        rotationAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        if (rotationAnimator != null) {
            // Stops the endlessly repeating animator once the dialog leaves the window.
            rotationAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    // --------------------------------------------------------------------------------------------
    // Inner Class
    // --------------------------------------------------------------------------------------------

    public enum LoadingStyle {
        IOS,
        ANDROID
    }
}
