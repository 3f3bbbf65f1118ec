/*
 * Lets the user bind a phone number to the account with a password. Two text watchers set up in
 * initView cap the phone field at 11 characters and the password at 12, and swap the confirm
 * button's background at the 6-character password threshold. The confirm click re-checks both
 * lengths, then the phone format through MobileUtils.isValidMobile, and only then calls
 * ServerApi.bindPhone. Success shows a toast and closes the screen, while an error shows the
 * returned message. BindingMobileActivity_ViewBinding fills the four view fields and routes both
 * clicks to BindingMobileClick.
 */
package com.hello.mj.ui.binding;

import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hello.library.net.NetUtil;
import com.hello.library.util.ToastUtils;
import com.hello.mj.R;
import com.hello.mj.base.BaseFragmentActivity;
import com.hello.mj.common.MobileUtils;
import com.hello.mj.data.model.Binding;

import unnamed.ResultCallback;
import unnamed.ServerApi;

/**
 * 绑定手机号界面
 */
public class BindingMobileActivity extends BaseFragmentActivity {

    @BindView(R.id.et_setting_binding_mobile)
    EditText et_setting_binding_mobile;
    @BindView(R.id.et_setting_binding_password)
    EditText et_setting_binding_password;
    @BindView(R.id.iv_setting_binding_mobile_back)
    ImageView iv_setting_binding_mobile_back;
    @BindView(R.id.btn_setting_binding_mobile_sure)
    Button btn_setting_binding_mobile_sure;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_mobile;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void initView() {
        et_setting_binding_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trim = et_setting_binding_mobile.getText().toString().trim();
                // Works on the trimmed text, so leading and trailing spaces are dropped when it
                // truncates; a pasted 13-digit string, for example, keeps its first 11 digits.
                // setText fires this watcher again, but the second pass sees exactly 11 characters
                // and does nothing, which ends the recursion.
                if (!TextUtils.isEmpty(trim) && trim.length() > 11) {
                    et_setting_binding_mobile.setText(trim.substring(0, 11));
                    // setText resets the cursor, so it is moved back to the end of the shortened
                    // text.
                    et_setting_binding_mobile.setSelection(et_setting_binding_mobile.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_setting_binding_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trim = et_setting_binding_password.getText().toString().trim();
                // Six or more characters give the active button background and one to five give
                // the gray one; an empty field matches neither branch and leaves the last
                // background in place.
                if (!TextUtils.isEmpty(trim) && trim.length() > 5) {
                    btn_setting_binding_mobile_sure.setBackgroundResource(R.drawable.btn_selector_bg);
                    // Caps the password at 12; the re-entered watcher then sees 12 characters and
                    // does not truncate again.
                    if (trim.length() > 12) {
                        et_setting_binding_password.setText(trim.substring(0, 12));
                        et_setting_binding_password.setSelection(et_setting_binding_password.getText().length());
                    }
                } else if (!TextUtils.isEmpty(trim) && trim.length() < 6) {
                    btn_setting_binding_mobile_sure.setBackgroundResource(R.drawable.btn_register_gray_shape_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.btn_setting_binding_mobile_sure, R.id.iv_setting_binding_mobile_back})
    public void BindingMobileClick(View view) {
        switch (view.getId()) {
            case R.id.btn_setting_binding_mobile_sure:
                String phone = et_setting_binding_mobile.getText().toString().trim();
                String pwd = et_setting_binding_password.getText().toString().trim();
                // The watcher never lets more than 11 characters stay in the field, so this check
                // passes only for exactly 11.
                if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                    ToastUtils.showShort(R.string.binding_mobile);
                    return;
                }
                // Six is the lower bound here; the upper bound of 12 comes from the password
                // watcher.
                if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                    ToastUtils.showShort(R.string.binding_edtext_password);
                    return;
                }
                if (MobileUtils.isValidMobile(phone)) {
                    ServerApi.bindPhone(phone, pwd, new ResultCallback<Binding>() {
                        // Both arguments are ignored: any call here is shown as a successful bind
                        // and closes the screen.
                        @Override
                        public void onResult(Binding binding, boolean isSuccess) {
                            ToastUtils.showShort(R.string.binding_success);
                            finish();
                        }

                        @Override
                        public void onError(String message, boolean flag) {
                            ToastUtils.showShort(message);
                        }
                    });

                } else {
                    ToastUtils.showShort(getString(R.string.inout_mobile_success));
                 }
                break;
            case R.id.iv_setting_binding_mobile_back:
                finish();
                break;
        }
    }

    @Override
    protected void initParams(Parcelable parcelable) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetStateChanged(NetUtil.NetType netType) {

    }

 }
