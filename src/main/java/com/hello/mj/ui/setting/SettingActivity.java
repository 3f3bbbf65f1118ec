package com.hello.mj.ui.setting;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.hello.library.net.NetUtil;
import com.hello.library.util.LaunchHelper;
import com.hello.mj.R;
import com.hello.mj.base.BaseFragmentActivity;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.auto.AutoReplyActivity;
import com.hello.mj.ui.binding.BindingMobileActivity;
import com.hello.mj.ui.login.LoginNewActivity;
import com.hello.mj.ui.register.ChangePasswordActivity;
import com.hello.mj.ui.reply.fragment.IncomeDetailFragment;

/**
 * Settings screen, opened from the "settings" row of the personal center. It leads to the account
 * screens that have no other entry: bind a mobile number, change the password, and for hosts the
 * auto-reply templates and the income records (shown here in the fragment container). "Log out"
 * leaves the signed-in screens for the re-login screen, which offers to log in again with the
 * remembered account.
 */
public class SettingActivity extends BaseFragmentActivity implements View.OnClickListener {

    private View bindPhoneItem;
    private View changePasswordItem;
    private View autoReplyItem;
    private View incomeItem;
    private View logoutItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void initParams(Parcelable param) {
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        bindPhoneItem = findViewById(R.id.setting_item_bind_phone);
        changePasswordItem = findViewById(R.id.setting_item_change_password);
        autoReplyItem = findViewById(R.id.setting_item_auto_reply);
        incomeItem = findViewById(R.id.setting_item_income);
        logoutItem = findViewById(R.id.setting_item_logout);
        // Auto-reply templates and income records exist for hosts only.
        int hostVisibility = UserPreference.isAnchor() ? View.VISIBLE : View.GONE;
        autoReplyItem.setVisibility(hostVisibility);
        incomeItem.setVisibility(hostVisibility);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        bindPhoneItem.setOnClickListener(this);
        changePasswordItem.setOnClickListener(this);
        autoReplyItem.setOnClickListener(this);
        incomeItem.setOnClickListener(this);
        logoutItem.setOnClickListener(this);
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void onNetStateChanged(NetUtil.NetType type) {
    }

    @Override
    protected void onNetDisconnected() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_item_bind_phone) {
            LaunchHelper.getInstance().launch(this, BindingMobileActivity.class);
        } else if (id == R.id.setting_item_change_password) {
            LaunchHelper.getInstance().launch(this, ChangePasswordActivity.class);
        } else if (id == R.id.setting_item_auto_reply) {
            LaunchHelper.getInstance().launch(this, AutoReplyActivity.class);
        } else if (id == R.id.setting_item_income) {
            showIncomeRecords();
        } else if (id == R.id.setting_item_logout) {
            logout();
        }
    }

    /**
     * Shows the income records over the settings list; back returns to the list.
     */
    private void showIncomeRecords() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.setting_fragment_container, new IncomeDetailFragment())
                .addToBackStack(null)
                .commit();
    }

    /**
     * Closes every signed-in screen and opens the re-login screen in a new task. The remembered
     * account stays, as the re-login screen logs in with it.
     */
    private void logout() {
        Intent intent = new Intent(this, LoginNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
