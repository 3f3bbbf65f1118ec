/*
 * Full-screen, non-cancelable dialog fragment that closes its host activity on exit. The back key,
 * the back text and the close icon all run dismissAndFinish, which posts RefreshUnreadMsgEvent on
 * the default EventBus, finishes the host activity and dismisses the dialog. The date text instead
 * opens one of two VIP screens, chosen by UserPreference.isShowNewVip, and leaves the dialog open.
 * Whether tv_into is shown depends on a stored fid value.
 */
package com.hello.mj.ui.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.hello.library.util.LaunchHelper;
import com.hello.library.util.SharedPreferenceUtil;
import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.RefreshUnreadMsgEvent;
import com.hello.mj.ui.reply.activity.VipActivity;
import com.hello.mj.ui.reply.activity.VipNewActivity;

import org.greenrobot.eventbus.EventBus;

public class ChatInterceptDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // With cancel off, a back press or an outside touch does not close the dialog by itself;
        // back is handled in onKey.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is non-null here because DialogFragment builds the dialog before asking for
        // its view.
        getDialog().getWindow().setWindowAnimations(R.style.main_menu_animstyle);

        final LayoutInflater factory = getActivity().getLayoutInflater();
        View view = factory.inflate(R.layout.dialog_chat_intercept, container, false);
        getDialog().setOnKeyListener((dialog, keyCode, event) -> ChatInterceptDialog.this.onKey(dialog, keyCode, event));

        TextView tv_date_her = view.findViewById(R.id.tv_date_her);
        ImageView iv_exit = view.findViewById(R.id.iv_exit);
        TextView tv_back = view.findViewById(R.id.tv_back);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_into = view.findViewById(R.id.tv_into);
        // Read from the "pre_platform" preferences with a null default, so a missing fid takes the
        // hidden branch.
        String fid = SharedPreferenceUtil.getStringValue(BaseApplication.getAppContext(), "pre_platform", "fid", null);
        if ("30708".equals(fid) || "30709".equals(fid)) {
            tv_into.setVisibility(View.VISIBLE);
        } else {
            tv_into.setVisibility(View.GONE);
        }

        tv_back.setOnClickListener(v -> ChatInterceptDialog.this.onBackClick(v));
        iv_exit.setOnClickListener(v -> ChatInterceptDialog.this.onCloseClick(v));
        tv_date_her.setOnClickListener(v -> ChatInterceptDialog.this.onVipClick(v));
        return view;
    }

    private boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            dismissAndFinish();
        }
        // Returning false leaves the event unconsumed; because the dialog is non-cancelable,
        // default handling does not dismiss it.
        return false;
    }

    private void onBackClick(View view) {
        dismissAndFinish();
    }

    private void onCloseClick(View view) {
        dismissAndFinish();
    }

    /**
     * Launches the activity without dismissing, so the dialog is still there when the user
     * returns.
     */
    private void onVipClick(View view) {
        if(UserPreference.isShowNewVip()){
            LaunchHelper.getInstance().launch(getActivity(), VipNewActivity.class);
        }else{
            LaunchHelper.getInstance().launch(getActivity(), VipActivity.class);
        }
    }

    private void dismissAndFinish() {
        // Every exit path funnels here, so the unread-message refresh event is posted whichever
        // way the user leaves.
        EventBus.getDefault().post(new RefreshUnreadMsgEvent());
        getActivity().finish();
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent window background means only the inflated layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // 这里设置居中
        params.gravity = Gravity.CENTER;
        // 宽度持平
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full width and height make the layout cover the screen; the gravity only matters if the
        // window ends up smaller.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

}
