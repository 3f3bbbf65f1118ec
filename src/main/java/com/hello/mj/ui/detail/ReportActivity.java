package com.hello.mj.ui.detail;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hello.library.net.NetUtil;
import com.hello.library.util.LaunchHelper;
import com.hello.library.util.ToastUtils;
import com.hello.mj.R;
import com.hello.mj.base.BaseAppCompatActivity;
import com.hello.mj.data.model.BaseModel;
import com.hello.mj.parcelable.ReportParcelable;
import com.hello.mj.view.ToolbarLayout;

import unnamed.ResultCallback;
import unnamed.ServerApi;

/**
 * Report screen for another user, opened with a ReportParcelable carrying the reported user's id
 * (from the user detail report dialog and the chat menu). The user picks one of four reasons
 * (sexual content, illegal violence, terror or gore, political); submit sends it with
 * ServerApi.reportUser and, once the server accepts it, opens ReportSuccessActivity in place of
 * this screen. The views are bound by ReportActivity_ViewBinding, which wires no clicks, so the
 * rows and the submit button are wired here. It is an AppCompat screen because its ToolbarLayout
 * accepts only an AppCompatActivity.
 */
public class ReportActivity extends BaseAppCompatActivity<ReportParcelable> implements View.OnClickListener {

    LinearLayout ll_root;
    ToolbarLayout toolbarLayout;
    LinearLayout ll_seqingdilu;
    TextView tv_seqingdilu;
    LinearLayout ll_weifabaoli;
    TextView tv_weifabaoli;
    LinearLayout ll_baokongxuexing;
    TextView tv_baokongxuexing;
    LinearLayout ll_zhengzhimingan;
    TextView tv_zhengzhimingan;
    Button btn_submit;

    /** Id of the user being reported. */
    private String remoteUid;
    /** Reason code sent to the server: "1" to "4" in the order of the rows, null until picked. */
    private String reasonCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onParcelableReceived(ReportParcelable param) {
        // Without a user to report the screen has nothing to do.
        if (param == null) {
            finish();
            return;
        }
        remoteUid = param.remoteUid;
    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    @Override
    protected void initView() {
        // Submit stays off until a reason is picked.
        btn_submit.setEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        ll_seqingdilu.setOnClickListener(this);
        ll_weifabaoli.setOnClickListener(this);
        ll_baokongxuexing.setOnClickListener(this);
        ll_zhengzhimingan.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected View getLoadingContainer() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    public void onClick(View v) {
        if (v == btn_submit) {
            submitReport();
        } else if (v == ll_seqingdilu) {
            selectReason("1", tv_seqingdilu);
        } else if (v == ll_weifabaoli) {
            selectReason("2", tv_weifabaoli);
        } else if (v == ll_baokongxuexing) {
            selectReason("3", tv_baokongxuexing);
        } else if (v == ll_zhengzhimingan) {
            selectReason("4", tv_zhengzhimingan);
        }
    }

    /**
     * Marks one reason as picked; only one row is selected at a time.
     */
    private void selectReason(String code, TextView picked) {
        reasonCode = code;
        TextView[] reasons = {tv_seqingdilu, tv_weifabaoli, tv_baokongxuexing, tv_zhengzhimingan};
        for (TextView reason : reasons) {
            reason.setSelected(reason == picked);
        }
        btn_submit.setEnabled(true);
    }

    /**
     * Sends the report; the button stays off while the request runs so it is sent once.
     */
    private void submitReport() {
        if (reasonCode == null || remoteUid == null) {
            return;
        }
        btn_submit.setEnabled(false);
        ServerApi.reportUser(remoteUid, reasonCode, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel data, boolean flag) {
                LaunchHelper.getInstance().launchFinish(ReportActivity.this, ReportSuccessActivity.class);
            }

            @Override
            public void onError(String message, boolean flag) {
                btn_submit.setEnabled(true);
                ToastUtils.showShort(message);
            }
        });
    }
}
