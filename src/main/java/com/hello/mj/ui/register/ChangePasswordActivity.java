/*
 * Password-change screen that serves as the view side of AccountContract for a PasswordPresenter.
 * initView creates the presenter and asks it to load user info, and the setAccount and
 * setCurrentPassword callbacks fill the ID and original-password fields. The confirm button hands
 * control to presenter.changePassword. getNewPassword, getConfirmPassword, showMessage and
 * closeScreen are the view methods the contract gives the presenter for reading input and
 * reporting back. The back area finishes the screen directly.
 */
package com.hello.mj.ui.register;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hello.library.net.NetUtil;
import com.hello.library.util.SnackBarUtil;
import com.hello.mj.R;
import com.hello.mj.base.BaseAppCompatActivity;
import com.hello.mj.common.StatusBarUtils;

import unnamed.AccountContract;
import unnamed.PasswordPresenter;

public class ChangePasswordActivity extends BaseAppCompatActivity implements AccountContract.AccountView, View.OnClickListener {

    @BindView(R.id.change_password_activity_btn_sure)
    TextView btn_sure;
    @BindView(R.id.change_password_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.change_password_activity_ll_root)
    LinearLayout ll_root;
    @BindView(R.id.change_password_activity_tv_original_password)
    TextView tv_original_password;
    @BindView(R.id.change_password_activity_tv_id)
    TextView tv_id;
    @BindView(R.id.change_password_activity_et_new_password)
    EditText et_new_password;
    @BindView(R.id.change_password_activity_et_sure_password)
    EditText et_sure_password;

    private PasswordPresenter presenter;//修改密码持有对象

    @Override
    protected View getLoadingContainer() {
        return ll_root;
    }

    @Override
    protected boolean useImmersionBar() {
        // The status-bar mode is set as a side effect of this query, before false is returned to
        // the base class.
        StatusBarUtils.setStatusBarMode(this, StatusBarUtils.getStatusBarDarkMode(this));
        return false;
    }

    @Override
    protected void initListener() {
        btn_sure.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The presenter is created before any click can reach changePassword. setAccount and
        // setCurrentPassword are the view callbacks that fill the ID and original password fields.
        presenter=new PasswordPresenter(this);
        presenter.loadUserInfo();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public Context getContext() {
        // context is a field inherited from the base activity.
        return context;
    }

    @Override
    protected void onParcelableReceived(Parcelable p) {

    }

    @Override
    public void showMessage(String message) {
        // Messages appear as a short snackbar anchored on the root layout, so ll_root must already
        // be bound when the presenter reports.
        SnackBarUtil.showShort(ll_root, message);
    }

    /**
     * 输入新密码
     */
    @Override
    public String getNewPassword() {
        // Leading and trailing whitespace is trimmed here, whereas getConfirmPassword returns the
        // field's raw text.
        return et_new_password.getText().toString().trim();
    }

    @Override
    public String getConfirmPassword() {
        return et_sure_password.getText().toString();
    }

    @Override
    public void closeScreen() {//关闭界面
        finish();
    }

    /**
     * 用户ID
     * @param account
     */
    @Override
    public void setAccount(String account) {
        tv_id.setText(account);
    }

    /**
     * 显示原密码
     * @param password
     */
    @Override
    public void setCurrentPassword(String password) {
        tv_original_password.setText(password);
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType networkType) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override

    public void onClick(View v) {
        // initListener registers only the back area and the confirm button with this listener, so
        // only these two IDs reach the switch.
        switch (v.getId()){
            case R.id.change_password_activity_rl_back:
                finish();
                break;
            case R.id.change_password_activity_btn_sure:
                presenter.changePassword();
                break;
        }
    }

}
