/*
 * Connects the seven widget fields of ChangePasswordActivity to views found by ID in the source
 * view, and clears them again on unbind. The constructor fills every field. unbind nulls them and
 * forgets the target, so the activity's views can no longer be reached through these fields
 * afterwards.
 */
package com.hello.mj.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hello.mj.R;

import butterknife.internal.Utils;

/**
 * 修改密码Activity绑定
 */

public class ChangePasswordActivity_ViewBinding implements Unbinder {

    private ChangePasswordActivity target;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an error that quotes the field name when the ID is
        // missing from the layout or the view is not of the requested class.
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.change_password_activity_ll_root, "field 'll_root'", LinearLayout.class);
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.change_password_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
        target.tv_id = Utils.findRequiredViewAsType(source, R.id.change_password_activity_tv_id,"field 'tv_id'",TextView.class);//手机号或者用户ID
        target.et_new_password = Utils.findRequiredViewAsType(source, R.id.change_password_activity_et_new_password, "field 'et_new_password'", EditText.class);//新的密码
        target.et_sure_password = Utils.findRequiredViewAsType(source, R.id.change_password_activity_et_sure_password, "field 'et_sure_password'", EditText.class);
        target.btn_sure = Utils.findRequiredViewAsType(source, R.id.change_password_activity_btn_sure, "field 'btn_sure'", TextView.class);
        target.tv_original_password = Utils.findRequiredViewAsType(source, R.id.change_password_activity_tv_original_password, "field 'tv_original_password'", TextView.class);
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // The target is cleared just below, so a second unbind reaches this check and throws
        // instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ll_root = null;
        target.rl_back = null;
        target.tv_id = null;//手机号或ID
        target.et_new_password = null;//新的密码
        target.et_sure_password = null;
        target.btn_sure = null;
        target.tv_original_password = null;
    }
}
