/*
 * Connects the eight widget fields of CompleteInfoActivity to views found by ID in the source view
 * when constructed, and sets all of them to null in unbind. unbind also drops the target, so
 * calling it a second time throws IllegalStateException.
 */
package com.hello.mj.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hello.mj.R;

import butterknife.internal.Utils;

public class CompleteInfoActivity_ViewBinding implements Unbinder {

    private CompleteInfoActivity target;

    public CompleteInfoActivity_ViewBinding(CompleteInfoActivity target, View source) {
        this.target = target;
        // Each lookup fails with an error quoting the field name if the ID is absent from the
        // layout or the view has another class; ll_root uses the unprefixed ID, unlike the other
        // seven.
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.complete_info_iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.complete_info_tv_age, "field 'tv_age'", TextView.class);
        target.btn_finish = Utils.findRequiredViewAsType(source, R.id.complete_info_btn_finish, "field 'btn_finish'", Button.class);
        target.et_nickname = Utils.findRequiredViewAsType(source, R.id.complete_info_et_nickname, "field 'et_nickname'", EditText.class);
        target.ll_age = Utils.findRequiredViewAsType(source, R.id.complete_info_ll_age, "field 'll_age'", LinearLayout.class);
        target.tv_gender = Utils.findRequiredViewAsType(source, R.id.complete_info_tv_gender, "field 'tv_gender'", TextView.class);
        target.ll_gender = Utils.findRequiredViewAsType(source, R.id.complete_info_ll_gender, "field 'll_gender'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CompleteInfoActivity target = this.target;
        // this.target is cleared just below, so only the first unbind gets past this check and
        // clears the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.iv_avatar = null;
        target.ll_root = null;
        target.tv_age = null;
        target.btn_finish = null;
        target.et_nickname = null;
        target.ll_age = null;
        target.tv_gender = null;
        target.ll_gender = null;
    }
}
