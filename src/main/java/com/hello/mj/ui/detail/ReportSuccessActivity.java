/*
 * Shows a screen whose only behaviour is a back control: getLayoutId supplies the layout, and
 * initData makes a tap on rl_back close the activity with finish(). The other base-class hooks are
 * left empty or return fixed values.
 */
package com.hello.mj.ui.detail;

import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.hello.library.net.NetUtil;
import com.hello.mj.R;
import com.hello.mj.base.BaseFragmentActivity;

public class ReportSuccessActivity extends BaseFragmentActivity {

    @BindView(R.id.report_success_activity_rl_back)
    RelativeLayout rl_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_success;
    }

    @Override
    protected void initData() {
        // rl_back is read here, so it must already be bound when initData runs, or this line
        // throws NullPointerException.
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    @Override
    protected boolean isImmersionBarEnabled() {
        // Returns false for this screen, while ShortPlayActivity returns true.
        return false;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void onNetStateChanged(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initParams(Parcelable params) {

    }
}
