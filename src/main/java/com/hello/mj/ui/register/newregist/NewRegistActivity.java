/*
 * Registers a new account from a sex choice and an age picked on a wheel, then sends the user on
 * to the next screen. initView marks the male image as selected and asks for any missing
 * permissions. initListener fills the age wheel, and newClick handles the two sex images, the back
 * and login links and the confirm button. The sex and age fields are shared state: the click
 * handler and the wheel listener write them, and requestRegister reads them when it sends the
 * request. A loading dialog covers the request and is dismissed on every outcome, and a
 * NewRegisterFinishEvent closes the screen.
 */
package com.hello.mj.ui.register.newregist;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hello.library.net.NetUtil;
import com.hello.library.permission.PermissionCallback;
import com.hello.library.permission.PermissionManager;
import com.hello.library.permission.PermissonItem;
import com.hello.library.util.LaunchHelper;
import com.hello.library.util.ToastUtils;
import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.base.BaseFragmentActivity;
import com.hello.mj.common.WheelView;
import com.hello.mj.data.model.Register;
import com.hello.mj.data.model.UserBase;
import com.hello.mj.data.preference.PlatformPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.NewRegisterFinishEvent;
import com.hello.mj.parcelable.ListParcelable;
import com.hello.mj.ui.SplashActivity;
import com.hello.mj.ui.register.ThirdPageActivity;
import com.hello.mj.view.LoadingDialog;
import com.kochava.base.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import unnamed.Navigator;
import unnamed.ResultCallback;
import unnamed.ServerApi;

public class NewRegistActivity extends BaseFragmentActivity {
    @BindView(R.id.rsv_ruler)
    WheelView mWheelView;
    @BindView(R.id.iv_sex_man)
    ImageView iv_sex_man;
    @BindView(R.id.iv_sex_woman)
    ImageView iv_sex_woman;
    @BindView(R.id.btn_new_regist_sure)
    Button btn_new_regist_sure;

    /*注册 参数*/
    private int sex = 0, age = 24;
    private String sexLabel = "男";

    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_regist;
    }

    @Override
    protected void initParams(Parcelable parcelable) {

    }

    @Override
    protected void initView() {
        // Matches the default sex value 0, which newClick also uses for the male image, so the
        // picture and the request agree before any tap.
        iv_sex_man.setSelected(true);
        iv_sex_woman.setSelected(false);
        // Runs the permission check as soon as the views are ready; closing the permission prompt
        // finishes this screen.
        checkPermissions(this);
        Log.i("hlz", "onClick: -----------注册------------： " + PlatformPreference.getPlatformJsonString());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        initAgeWheel();

    }

    /**
     * Fills the wheel with ages 18 through 60, which is 43 entries, where entry i stands for age i
     * + 18; the first age here and the +18 in the listener must stay in step.
     */
    private void initAgeWheel() {
        ArrayList<String> content = new ArrayList<>();
        int minAge = 18;
        int maxAge = 60;
        for (int i = minAge; i <= maxAge; i++) {
            content.add(i + " " + getString(R.string.new_register_years));
        }
        mWheelView.setItems(content);
        // Index 6 is age 24 (6 + 18), the same as the age field's starting value, so an untouched
        // wheel sends 24.
        mWheelView.selectIndex(6);
        // Only a settled selection updates age, e.g. index 0 gives 18 and index 42 gives 60;
        // onWheelItemChanged is empty, so scrolling in between does not change the value.
        mWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onWheelItemSelected(WheelView wheel, int itemIndex) {
                // 获取选中的值
                age = itemIndex + 18;
            }

            @Override
            public void onWheelItemChanged(WheelView wheel, int itemIndex) {

            }
        });
    }


    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @OnClick({
            R.id.iv_new_regist_back,
            R.id.iv_sex_man,
            R.id.iv_sex_woman,
            R.id.btn_new_regist_sure,
            R.id.tv_new_regist_login

    })
    public void newClick(View view) {
        switch (view.getId()) {
            case R.id.tv_new_regist_login:
                startActivity(new Intent(this, ThirdPageActivity.class));
                break;
            case R.id.iv_sex_man:
                sex = 0;
                sexLabel = getString(R.string.user_man);
                // The toast appears only when the selection actually switches; tapping the image
                // that is already selected just sets the same state again.
                if (!iv_sex_man.isSelected()) {
                    ToastUtils.showShort(R.string.is_man);
                }
                iv_sex_man.setSelected(true);
                iv_sex_woman.setSelected(false);

                break;
            case R.id.iv_sex_woman:
                sex = 1;
                sexLabel = getString(R.string.user_woman);
                if (!iv_sex_woman.isSelected()) {
                    ToastUtils.showShort(R.string.is_woman);

                }
                iv_sex_man.setSelected(false);
                iv_sex_woman.setSelected(true);

                break;
            case R.id.btn_new_regist_sure:
                requestRegister();
                break;
            case R.id.iv_new_regist_back:
                // Goes back by launching SplashActivity with a ListParcelable(99) through
                // LaunchHelper.launchFinish instead of a plain finish.
                LaunchHelper.getInstance().launchFinish(NewRegistActivity.this, SplashActivity.class, new ListParcelable(99));
                break;
        }
    }

    private void requestRegister() {
        showLoading();
        // The first argument is an empty string, and sex and age go as decimal strings, e.g. a
        // woman aged 30 is sent as "1" and "30".
        ServerApi.register("", String.valueOf(sex), String.valueOf(age), new ResultCallback<Register>() {
            @Override
            public void onResult(Register registerResult, boolean cached) {
                if (registerResult != null) {
                    // Only an isSucceed value of exactly "1" counts as success; a null result, any
                    // other value and onError all show the same failure toast.
                    if ("1".equals(registerResult.getIsSucceed())) {
                        //token
                        UserPreference.setToken(registerResult.getUserToken());
                        // Token storage and call kit set-up happen before the user base is
                        // checked, so they are done even when the check below rejects the result.
                        BaseApplication.getInstance().initCallKit();
                        // A missing user base or a guid of 0 counts as a failed registration:
                        // toast, dismiss the dialog and return without navigating or finishing.
                        if (registerResult.getUserBase() == null || registerResult.getUserBase().getGuid() == 0) {
                            ToastUtils.showShort(R.string.new_register_faile);
                            dismissLoading();
                            return;
                        }
                        // Sex 1 goes to Navigator.openPerfectUserInfo and any other value to the
                        // home screen, using the field's value at the moment the response arrives.
                        if (sex == 1) {
                            Navigator.openPerfectUserInfo();
                        } else {
                            Navigator.openHome();
                        }
                        UserBase base=registerResult.getUserBase();
                        if (base!=null){
                            UserPreference.saveUserInfo(base);
                            // Stores the user info and sends a Tracker registration event that
                            // carries the account as the registration method.
                            Tracker.sendEvent(new Tracker.Event(8).setRegistrationMethod(base.getAccount()));
                        }
                        if (base!=null){
                            UserPreference.setSmallImage(base.getIcon());
                        }
                        // Sets the new-register flag and closes this screen; the dialog is still
                        // dismissed below after finish is requested.
                        UserPreference.setNewRegisterSign(true);
                        finish();
                    } else {
                        ToastUtils.showShort(R.string.new_register_faile);
                    }
                } else {
                    ToastUtils.showShort(R.string.new_register_faile);
                }
                dismissLoading();
            }

            @Override
            public void onError(String error, boolean cached) {
                ToastUtils.showShort(R.string.new_register_faile);
                dismissLoading();
            }
        });
    }

    private void showLoading() {
        loadingDialog = LoadingDialog.create(this).showDialog();
    }

    /**
     * Dismisses and drops the dialog only while it is showing; with no dialog, or a hidden one, it
     * does nothing.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    /**
     * Closes this screen whenever a NewRegisterFinishEvent is delivered on the event bus.
     */
    @Subscribe
    public void onEvent(NewRegisterFinishEvent event) {
        finish();
    }

    /**
     * 动态申请权限
     */
    public void checkPermissions(Activity activity) {
        // These four are the permissions tested for denial; if any one is denied, the prompt
        // opens.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,};

        List<String> deniedPermissionList = SplashActivity.getDeniedPermissions(activity, permissions);
        // A null or empty denied list means all four are granted, and no prompt is shown.
        if (deniedPermissionList != null && deniedPermissionList.size() > 0) {
            // The prompt lists five items: camera, audio, location, read storage and write
            // storage, with text and an icon for the first four. Location is included here
            // although it is not among the four tested above.
            PermissionManager.getInstance(this).addPermission(new PermissonItem(Manifest.permission.CAMERA, getString(R.string.permission_camera), R.drawable.camera_permission))//相机
                    .addPermission(new PermissonItem(Manifest.permission.RECORD_AUDIO, getString(R.string.permission_record), R.drawable.voice_permission))//录音
                    .addPermission(new PermissonItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.permission_location), R.drawable.location_permission))//定位
                    .addPermission(new PermissonItem(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_read_file), R.drawable.read_permission))//读取空间
                    .addPermission(new PermissonItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)).checkMutiPermission(new PermissionCallback() {
                // Closing the prompt finishes the registration screen; the other three callbacks
                // do nothing.
                @Override
                public void onClosed() {
                    finish();
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onGuaranteed(String permission, int position) {
                }

                @Override
                public void onDenied(String permission, int position) {
                }
            });
        }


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
}
