/*
 * Runs the login screen. initView picks which of the two login buttons to show from the stored
 * login style and loads the stored avatar, and onResume starts the background video. The click
 * handler either logs in with the stored account and password or opens the splash flow to
 * register. A login response that carries user detail is split across several preference stores
 * before the main screen opens, while errors close the loading dialog and show a snackbar on the
 * root layout. The single loadingDialog field is shared by showLoadingDialog, dismissLoadingDialog
 * and navigateToMain. The back key opens an exit confirmation instead of closing the screen
 * directly.
 */
package com.hello.mj.ui.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hello.library.image.CropCircleTransformation;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.net.NetUtil;
import com.hello.library.util.LaunchHelper;
import com.hello.library.util.SnackBarUtil;
import com.hello.library.util.ToastUtils;
import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.base.BaseFragmentActivity;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.common.StatusBarUtils;
import com.hello.mj.data.model.HostInfo;
import com.hello.mj.data.model.Login;
import com.hello.mj.data.model.UserBase;
import com.hello.mj.data.model.UserBean;
import com.hello.mj.data.model.UserDetail;
import com.hello.mj.data.preference.AnchorPreference;
import com.hello.mj.data.preference.BeanPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.parcelable.ListParcelable;
import com.hello.mj.ui.SplashActivity;
import com.hello.mj.ui.main.MainNewActivity;
import com.hello.mj.view.LoadingDialog;

import unnamed.ResultCallback;
import unnamed.ServerApi;

public class LoginNewActivity  extends BaseFragmentActivity {

    @BindView(R.id.login_root)
    FrameLayout mLlRoot;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.login_w)
    LinearLayout loginW;
    @BindView(R.id.login_phone)
    LinearLayout loginPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initView() {

        // Only the exact value "1" shows the phone button and hides the other one. Null, empty or
        // any other value shows login_w instead. The isEmpty check keeps equals from running on
        // null.
        String loginStyle=UserPreference.getLoginStyle();
        if(!TextUtils.isEmpty(loginStyle) && loginStyle.equals("1")){
            loginPhone.setVisibility(View.VISIBLE);
            loginW.setVisibility(View.GONE);
        }else{
            loginPhone.setVisibility(View.GONE);
            loginW.setVisibility(View.VISIBLE);
        }

        // The avatar loads only when a URL is stored; otherwise ivAvatar keeps whatever the layout
        // gives it. The image is cropped with the circle transformation and uses a circle icon as
        // placeholder and error image.
        String iconUrl = UserPreference.getMiddleImage();
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                    .url(iconUrl)
                    .transform(new CropCircleTransformation(context))
                    .placeHolder(CommonUtils.getRandomCircleIcon())
                    .error(CommonUtils.getRandomCircleIcon())
                    .imageView(ivAvatar)
                    .build());
        }



    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onNetStateChanged(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding assigns the view fields and attaches the debounced click listeners that call
        // onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the background video starts again each time the screen comes
        // back to the foreground.
        videoView.start();
    }

    @Override
    protected void initParams(Parcelable extras) {
        // A non-null extras object must be a ListParcelable or the cast throws. Its presence alone
        // shows the logged-in-on-another-device toast, and null extras show nothing.
        loginParcel= (ListParcelable) extras;
        if(loginParcel!=null){
            Toast.makeText(LoginNewActivity.this, R.string.account_logged_in_on_device, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Applies the status bar mode as a side effect of this query, then reports immersion as
        // disabled.
        int darkMode = StatusBarUtils.getStatusBarDarkMode(this);
        StatusBarUtils.setStatusBarMode(this, darkMode);
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press opens the exit dialog. Every key, back included, returns false, and
        // super.onKeyDown is never called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出应用
            showExitDialog();
        }
        return false;
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.are_you_sure_exit);
        builder.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Marks the exit as coming from the login view before finishing; each click
                // handler resets this flag to false.
                UserPreference.exitFromLoginView(true);
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            // The empty listener still closes the dialog, because AlertDialog buttons dismiss it
            // after their listener runs.
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.show();
    }

    /**
     * Set from the extras in initParams, where it is only tested for null.
     */
    private ListParcelable loginParcel;



    /**
     * Both login buttons run the same stored-account login. tv_register instead clears the
     * nickname and launches SplashActivity with a ListParcelable built from 1.
     */
    @OnClick({R.id.login_w,R.id.login_phone,R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_w:
                UserPreference.exitFromLoginView(false);
                loginWithAccount();
                break;
            case R.id.login_phone:
                UserPreference.exitFromLoginView(false);
                loginWithAccount();

                break;
            case R.id.tv_register:
                UserPreference.exitFromLoginView(false);
                UserPreference.setNickname(null);
                LaunchHelper.getInstance().launchFinish(this, SplashActivity.class, new ListParcelable(1));
                break;
        }
    }


    /**
     * 直接使用账号登录
     */
    public void loginWithAccount() {
        // The dialog shown here is closed either by onError or by navigateToMain after a login
        // that returns user detail.
        showLoadingDialog();
        ServerApi.loginWithAccount(UserPreference.getAccount(), UserPreference.getPassword(), new ResultCallback() {
            @Override
            public void onResult(Object result, boolean isSuccess) {
                handleLoginResult((Login) result, isSuccess);
            }

            public void handleLoginResult(Login result, boolean isSuccess){
                // Work happens only when the response carries user detail. The token is saved
                // before initCallKit is called, and each optional part (user bean, host info, base
                // user info) is saved only if it is present.
                UserDetail userDetail = result.getUserDetail();
                if (userDetail != null) {
                    UserPreference.setRegisterSign(true);
                    UserPreference.setToken(result.getUserToken());
                    BaseApplication.getInstance().initCallKit();
                    UserBean userBean = userDetail.getUserBean();
                    if (userBean != null) {
                        BeanPreference.saveUserBean(userBean);
                    }
                    HostInfo hostInfo = userDetail.getHostInfo();
                    if (hostInfo != null) {
                        AnchorPreference.saveHostInfo(hostInfo);
                    }
                    UserBase userBase = userDetail.getUserBase();
                    // Both branches show the server message and open the main screen; they differ
                    // only in whether base user info is saved first.
                    if (userBase != null) {
                        UserPreference.saveUserInfo(userBase);
                        ToastUtils.showShort(result.getMsg());
                        navigateToMain();
                    } else {
                        ToastUtils.showShort(result.getMsg());
                        navigateToMain();
                    }
                }
            }

            @Override
            public void onError(String msg, boolean isNetworkError) {
                dismissLoadingDialog();
                // Network errors go to showNetworkErrorSnackbar; any other error shows the
                // server's message in a snackbar on mLlRoot.
                if (isNetworkError) {
                    showNetworkErrorSnackbar();
                } else {
                    SnackBarUtil.showShort(mLlRoot, msg);
                }
            }
        });
    }


    /**
     * Dialog currently on screen, or null. Each showLoadingDialog call replaces it, and
     * dismissLoadingDialog sets it back to null.
     */
    private LoadingDialog loadingDialog;

    private void showLoadingDialog() {
        loadingDialog = LoadingDialog.create(this).showDialog();
    }

    private void dismissLoadingDialog() {
        // Does nothing when the dialog is already gone, so a call after it was cleared has no
        // effect.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void navigateToMain() {
        // The dialog is closed before the launch, and finish runs afterwards so that going back
        // from the main screen does not return here.
        dismissLoadingDialog();
        LaunchHelper.getInstance().launch(this, MainNewActivity.class);
        finish();
    }
}
