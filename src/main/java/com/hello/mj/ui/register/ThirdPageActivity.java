/*
 * Phone-number login screen. `initData` wires a show/hide toggle for the password field and text
 * watchers that cut the phone number to 11 characters and the password to 12; the submit button
 * turns to its active look once the password has 6 or more characters. A click on submit checks
 * the phone and password and then calls `loginWithPhone`. That method stores the credentials,
 * shows a loading dialog and calls `ServerApi.loginWithPhone`. When the result carries user
 * detail, the token and profile parts go into the preference stores, home opens and the activity
 * finishes; an error dismisses the dialog and shows a toast.
 */
package com.hello.mj.ui.register;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hello.library.net.NetUtil;
import com.hello.library.util.LaunchHelper;
import com.hello.library.util.ToastUtils;
import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.base.BaseFragmentActivity;
import com.hello.mj.data.model.HostInfo;
import com.hello.mj.data.model.Login;
import com.hello.mj.data.model.UserBase;
import com.hello.mj.data.model.UserBean;
import com.hello.mj.data.model.UserDetail;
import com.hello.mj.data.preference.AnchorPreference;
import com.hello.mj.data.preference.BeanPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.NewRegisterFinishEvent;
import com.hello.mj.parcelable.ListParcelable;
import com.hello.mj.parcelable.ThirdPageParcelable;
import com.hello.mj.ui.SplashActivity;
import com.hello.mj.ui.register.newregist.NewRegistActivity;
import com.hello.mj.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import unnamed.Navigator;
import unnamed.ResultCallback;
import unnamed.ServerApi;

public class ThirdPageActivity extends BaseFragmentActivity{

    @BindView(R.id.second_page_back)//返回
            ImageView secondPageBack;
    @BindView(R.id.second_page_et_phone)//手机号码
            EditText secondPageEtPhone;
    @BindView(R.id.register_password)//密码上方editText
            EditText registerPassword;
    @BindView(R.id.iv_hind_password)//密码右侧图片
            ToggleButton ivHindPassword;
    @BindView(R.id.password_line)// 密码下方linear
            View passwordLine;
    @BindView(R.id.second_page_next)//提交注册信息
            Button secondPageNext;
    @BindView(R.id.forget_password)//忘记密码
            TextView forgetPassword;

    /**
     * Set in `initParams` by a cast, so a Parcelable of any other type throws
     * `ClassCastException`; null passes through unchanged.
     */
    private ThirdPageParcelable pageData;
    /**
     * Set back to true when a login attempt ends, both on a result that carries user detail and on
     * an error.
     */
    private boolean submitEnabled = true;

    private boolean passwordHidden = true;

    private LoadingDialog loadingDialog;

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetStateChanged(NetUtil.NetType netType) {

    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_page;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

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
    protected void initParams(Parcelable parcelable) {
        pageData = (ThirdPageParcelable) parcelable;
    }

    @Override
    protected void initData() {
        // Checked shows the password as plain text through `HideReturnsTransformationMethod`;
        // unchecked masks it again. Each branch also swaps the toggle's background to match.
        ivHindPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    ivHindPassword.setBackgroundResource(R.drawable.visible_password);
                    registerPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                }else {
                    registerPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                    ivHindPassword.setBackgroundResource(R.drawable.hide_password);
                }
            }
        });

        registerPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the trimmed field text rather than `s`, so spaces at either end are not
                // counted. For example, 7 characters give the active button look, while 13
                // characters are cut to the first 12. That `setText` fires this watcher again, but
                // the second pass sees 12 characters and does not cut again.
                String password = registerPassword.getText().toString().trim();
                if(!TextUtils.isEmpty(password) && password.length() > 5){
                    secondPageNext.setBackgroundResource(R.drawable.btn_selector_bg);
                    secondPageNext.setTextColor(getResources().getColor(R.color.main_bg));
                    if (password.length()>12){
                        registerPassword.setText(password.substring(0,12));
                        // `setText` moves the caret to the start, so it is placed back at the end
                        // to keep typing natural.
                        registerPassword.setSelection(registerPassword.getText().length());
                    }
                }else if(!TextUtils.isEmpty(password) && password.length() < 6){
                    secondPageNext.setBackgroundResource(R.drawable.btn_register_gray_shape_bg);
                    secondPageNext.setTextColor(getResources().getColor(R.color.main_gray));
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        secondPageEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = secondPageEtPhone.getText().toString().trim();
                // Same trimming and cutting as the password watcher, here at 11 characters: a
                // 12-digit entry keeps its first 11 digits, and the caret is moved to the end.
                if(!TextUtils.isEmpty(phone) && phone.length() > 11){
                    secondPageEtPhone.setText(phone.substring(0,11));
                    secondPageEtPhone.setSelection(secondPageEtPhone.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Ids that have no case below do nothing when clicked.
     */
    @OnClick({R.id.second_page_back, R.id.register_password, R.id.iv_hind_password, R.id.second_page_next,R.id.forget_password,R.id.tv_third_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.second_page_back:
                // Opens `SplashActivity` with `ListParcelable(99)` and finishes this screen, then
                // posts `NewRegisterFinishEvent` for any subscribers of that event.
                LaunchHelper.getInstance().launchFinish(ThirdPageActivity.this,SplashActivity.class,
                        new ListParcelable(99));
                EventBus.getDefault().post(new NewRegisterFinishEvent());
                break;
            case R.id.second_page_next:

                String phonenumber = secondPageEtPhone.getText().toString().trim();
                String phonePassword = registerPassword.getText().toString().trim();
                // The phone is checked first, then the trimmed password length against the range 6
                // to 12 inclusive. For example, a phone with the password "12345" gets the
                // password toast, and an empty phone gets the mobile toast whatever the password
                // is.
                if(!TextUtils.isEmpty(phonenumber)){
                    if(phonePassword.length() >= 6 && phonePassword.length() <= 12){//密码判断
                        loginWithPhone();
                    }else{
                        ToastUtils.showShort(R.string.binding_edtext_password);
                    }
                }else{
                    ToastUtils.showShort(R.string.binding_mobile);
                }
                break;
            case R.id.tv_third_regist:
                LaunchHelper.getInstance().launchFinish(ThirdPageActivity.this, NewRegistActivity.class);
                break;
        }
    }

    /**
     * Re-reads both fields and saves them to `UserPreference` before any request is made, so they
     * are stored even when the login later fails.
     */
    private void loginWithPhone(){
        showLoadingDialog();
        String phonenumber = secondPageEtPhone.getText().toString().trim();
        String phonePassword = registerPassword.getText().toString().trim();
        UserPreference.setPhoneNumber(phonenumber);
        UserPreference.setPhonePassword(phonePassword);
        // When either value is empty, no request is sent; the dialog that was just shown is
        // dismissed and a toast asks for input.
        if (!TextUtils.isEmpty(phonenumber) && !TextUtils.isEmpty(phonePassword)){
            ServerApi.loginWithPhone(phonenumber, phonePassword, new ResultCallback() {
                @Override
                public void onResult(Object data, boolean ok) {
                    handleLoginResult((Login) data, ok);
                }

                public void handleLoginResult(Login login, boolean ok) {
                    // The token is saved and `initCallKit` is called on every result that reaches
                    // this method, before the user detail is checked.
                    UserDetail userDetail = login.getUserDetail();
                    String userToken = login.getUserToken();
                    UserPreference.setToken(userToken);
                    BaseApplication.getInstance().initCallKit();
                    if (userDetail != null) {
                        dismissLoadingDialog();
                        submitEnabled = true;
                        UserPreference.setLoginStyle("1");
                        // Each part of the user detail is saved only when it is present; a missing
                        // part leaves that store untouched.
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            UserPreference.saveUserInfo(userBase);
                        }
                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            BeanPreference.saveUserBean(userBean);
                        }
                        HostInfo hostInfo = userDetail.getHostInfo();
                        if (hostInfo != null) {
                            AnchorPreference.saveHostInfo(hostInfo);
                        }

                        if (userBase != null) {
                            UserPreference.setSmallImage(userBase.getIcon());
                        }
                        // The new-register sign is set after home is opened, and `finish` removes
                        // this screen so that back does not return to it.
                        Navigator.openHome();
                        //在填写页面将新注册用户标识设置为true
                        UserPreference.setNewRegisterSign(true);
                        finish();
                    }
                }

                @Override
                public void onError(String resultMessage, boolean ok) {
                    dismissLoadingDialog();
                    submitEnabled = true;
                    if (ok) {
                        ToastUtils.showShort(R.string.password_faile);
                    } else {
                        ToastUtils.showShort(resultMessage);
                    }
                }
            });
        }else{
            dismissLoadingDialog();
            ToastUtils.showShort(R.string.please_input_success_msg);
        }
    }

    private void showLoadingDialog() {
        // Replaces any earlier dialog reference. `dismissLoadingDialog` clears it only while the
        // dialog is showing.
        loadingDialog = LoadingDialog.create(this).showDialog();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
