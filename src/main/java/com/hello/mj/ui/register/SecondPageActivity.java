/*
 * Shows a phone-number entry screen that enables a next button once the field holds 11 characters
 * and then opens ThirdPageActivity with that number. ButterKnife.bind in onCreate fills the
 * annotated fields and attaches the click handler. The text watcher that initData installs updates
 * phoneNumber, phoneLength and nextEnabled on every edit, and onViewClicked reads them.
 * nextEnabled is cleared on launch and set again in onRestart, and a FinishEvent delivered to
 * onEvent closes the screen.
 */
package com.hello.mj.ui.register;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hello.library.net.NetUtil;
import com.hello.library.util.LaunchHelper;
import com.hello.library.util.ToastUtils;
import com.hello.mj.R;
import com.hello.mj.base.BaseFragmentActivity;
import com.hello.mj.common.StatusBarUtils;
import com.hello.mj.event.FinishEvent;
import com.hello.mj.parcelable.ThirdPageParcelable;

import org.greenrobot.eventbus.Subscribe;

public class SecondPageActivity extends BaseFragmentActivity {

    @BindView(R.id.second_page_back)
    ImageView secondPageBack;

    /**
     * Sets the status bar mode from getStatusBarDarkMode as a side effect each time it is called,
     * then returns false.
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        StatusBarUtils.setStatusBarMode(this,StatusBarUtils.getStatusBarDarkMode(this));
        return false;
    }

    @BindView(R.id.second_page_et_phone)
    EditText secondPageEtPhone;
    @BindView(R.id.second_page_next)
    TextView secondPageNext;

    /**
     * Copy of the field text and its length, refreshed on each text change and read on the
     * next-button click.
     */
    private String phoneNumber;
    private int phoneLength;

    //防重复提交控制开关  true--可进行下一步操作     false--不可进行下一步操作
    private boolean nextEnabled =false;

    /**
     * The watcher only ever sets nextEnabled to true: once 11 characters have been entered it
     * stays true if the text is later shortened or lengthened, and phoneLength is checked again at
     * click time.
     */
    @Override
    protected void initData() {
        secondPageEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s; for an entry such as 12345678901
                // phoneLength becomes 11 and the button gets the active background and main_bg
                // text color, which stay in place for other lengths.
                phoneNumber = String.valueOf(secondPageEtPhone.getText());
                phoneLength = phoneNumber.length();
                if (phoneLength == 11) {
                    nextEnabled = true;
                    secondPageNext.setBackgroundResource(R.drawable.make_free_call_icon);
                    secondPageNext.setTextColor(getResources().getColor(R.color.main_bg));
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
        // Binds the @BindView fields and the @OnClick handler; the views must already be in this
        // activity's window when this runs, or the required lookups throw.
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_page;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onNetStateChanged(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void initParams(Parcelable parcelable) {

    }

    @OnClick({R.id.second_page_back, R.id.second_page_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.second_page_back:
                finish();
                break;
            // Ignored while nextEnabled is false; when it is true, 11 characters launch the next
            // screen and any other length shows the binding_mobile toast, which happens when the
            // text was changed after first reaching 11.
            case R.id.second_page_next: {
                if (nextEnabled) {
                    if (phoneLength == 11) {
                        // Cleared before launching so a repeated tap cannot open a second
                        // ThirdPageActivity; onRestart sets it again when the user comes back.
                        nextEnabled = false;
                        LaunchHelper.getInstance().launch(this, ThirdPageActivity.class, new ThirdPageParcelable(phoneNumber));
                    } else {
                        ToastUtils.showShort(R.string.binding_mobile);
                    }
                }
            }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-enables the next button whenever this activity restarts after being stopped,
        // regardless of the current text length.
        nextEnabled = true;
    }

    /**
     * Closes this screen whenever a FinishEvent is delivered to this subscriber.
     */
    @Subscribe
    public void onEvent(FinishEvent finishEvent) {
        finish();
    }
}
