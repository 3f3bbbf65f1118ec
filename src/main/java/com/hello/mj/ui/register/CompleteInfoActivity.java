/*
 * Profile-completion screen at the route "/user/perfect_user_info", where the user sets an avatar,
 * nickname, age and gender. initView records in preferences that this screen was entered, fills
 * the nickname from preferences or the server, and shows the stored gender. Clicks on the avatar,
 * age and gender rows open a photo picker or bottom dialogs that write into the shown fields and,
 * for avatar and gender, into UserPreference. The finish button requires an existing avatar file
 * and a nickname before uploadInfo sends the photo and the profile. A back press shows an exit
 * hint first, and a second press within two seconds goes to the home screen instead of closing the
 * activity.
 */
package com.hello.mj.ui.register;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.net.NetUtil;
import com.hello.library.util.LogUtils;
import com.hello.library.util.ToastUtils;
import com.hello.library.widget.WheelView;
import com.hello.mj.R;
import com.hello.mj.base.BaseTopBarActivity;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.common.StatusBarUtils;
import com.hello.mj.data.model.NickName;
import com.hello.mj.data.model.UpLoadMyInfo;
import com.hello.mj.data.model.UpLoadMyPhoto;
import com.hello.mj.data.model.UploadInfoParams;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.photo.PhotoSelectActivity;
import com.hello.mj.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CompleteInfoContract;
import unnamed.Navigator;
import unnamed.ResultCallback;
import unnamed.ServerApi;
import unnamed.SettingsPresenter;

@Route(path = "/user/perfect_user_info")
public class CompleteInfoActivity extends BaseTopBarActivity implements CompleteInfoContract.CompleteInfoView, View.OnClickListener {


    @BindView(R.id.complete_info_iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.complete_info_tv_age)
    TextView tv_age;
    @BindView(R.id.complete_info_btn_finish)
    Button btn_finish;
    @BindView(R.id.complete_info_et_nickname)
    EditText et_nickname;
    @BindView(R.id.complete_info_ll_age)
    LinearLayout ll_age;
    @BindView(R.id.complete_info_tv_gender)
    TextView tv_gender;
    @BindView(R.id.complete_info_ll_gender)
    LinearLayout ll_gender;

    /**
     * Set only when a picture is picked during this visit; while it is null, the finish button
     * falls back to the small-image path stored in preferences.
     */
    private File avatarFile; //头像文件
    /**
     * Set by setAvatar; updateFinishButton and the age dialog treat an empty value as no avatar
     * chosen yet.
     */
    private String avatarPath;// 头像实际路径
    /**
     * Blocks a second dialog from quick repeated taps: cleared when the dialog opens and restored
     * after 2000 ms or by the dialog's own buttons; genderDialogEnabled below works the same way.
     */
    private boolean ageDialogEnabled = true;
    private boolean genderDialogEnabled = true;
    /**
     * "0" means male and "1" means female, matching what the gender dialog stores.
     */
    private String gender = "0";
    /**
     * Filled from preferences together with phonePassword only when the stored login style is "1";
     * otherwise both stay empty.
     */
    private String phoneNumber = "";
    private String phonePassword = "";
    private SettingsPresenter presenter;
    private boolean initialized = true;
    private LoadingDialog loadingDialog;//请求数据时加载动画
    /**
     * Milliseconds of the last back press that showed the exit hint; at 0 the next press always
     * shows the hint, because the elapsed time then exceeds 2000.
     */
    private long lastBackPressTime = 0;// 上一次点击返回按钮时间

    @Override
    protected boolean isImmersionBarEnabled() {
        // 初始化沉浸式状态栏
        StatusBarUtils.setStatusBarMode(this, StatusBarUtils.getStatusBarDarkMode(this));
        return false;
    }

    @Override
    protected void initView() {
        UserPreference.setIntoCompleteInfoActivity(true);
        String loginStyle = UserPreference.getLoginStyle();
        // Only login style "1" reads the stored phone credentials; "0", any other value, or an
        // empty style leaves them unset.
        if (!TextUtils.isEmpty(loginStyle)) {
            if (loginStyle.equals("1")) {   // 手机
                phoneNumber = UserPreference.getPhoneNumber();
                phonePassword = UserPreference.getPhonePassword();
            } else if (loginStyle.equals("0")) {
            }
        }
        presenter = new SettingsPresenter(this);
        // A stored nickname is shown at once; only an empty or null one triggers the server
        // request in loadNickname.
        String name = UserPreference.getNickname();
        if (!TextUtils.isEmpty(name)) {
            et_nickname.setText(name);
        } else {
            loadNickname();
        }
        if (UserPreference.isMale()) {
            tv_gender.setText(R.string.user_man);
        } else {
            tv_gender.setText(R.string.user_woman);
        }
    }

    private void loadNickname() {
        // The request is asynchronous; a null result leaves the field as it is, and errors are
        // ignored, so the user can still type a nickname.
        ServerApi.loadNickName(new ResultCallback() {
            @Override
            public void onResult(Object result, boolean cache) {
                handleNickName((NickName) result, cache);
            }

            @Override
            public void onError(String error, boolean cache) {

            }

            public void handleNickName(NickName nickName, boolean cache) {
                if (nickName != null) {
                    et_nickname.setText(nickName.getNickName());
                }
            }
        });
    }

    @Override
    protected void initListener() {
        btn_finish.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        ll_age.setOnClickListener(this);
        ll_root.setOnClickListener(this);
        ll_gender.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.complete_info_iv_avatar:
                // The picker returns the chosen path through its listener; the file is kept for
                // the finish check, and setAvatar displays it and saves the path.
                PhotoSelectActivity.start(context, new PhotoSelectActivity.OnPictureSelectedListener() {
                    @Override
                    public void onPictureSelected(String path) {
                        avatarFile = new File(path);
                        setAvatar(path);
                    }
                });
                break;
            case R.id.complete_info_btn_finish:
                // With no pick this visit, the path saved by an earlier setAvatar is used if its
                // file still exists; a saved path whose file is gone shows the upload-image hint.
                // In both branches the nickname must be non-empty (untrimmed, so spaces count)
                // before uploadInfo runs.
                if (avatarFile == null) {
                    String path = UserPreference.getSmallImage();
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            if (TextUtils.isEmpty(et_nickname.getText().toString())) {
                                ToastUtils.showShort(R.string.please_input_nickname);
                                return;
                            }

                            uploadInfo(file);
                        } else {
                            ToastUtils.showShort(R.string.please_upload_img);
                        }

                    } else {
                        ToastUtils.showShort(R.string.please_upload_img);
                    }
                } else {
                    if (avatarFile.exists()) {
                        if (TextUtils.isEmpty(et_nickname.getText().toString())) {
                            ToastUtils.showShort(R.string.please_input_nickname);
                            return;
                        }
                        uploadInfo(avatarFile);
                    } else {
                        ToastUtils.showShort(R.string.please_upload_img);
                    }


                }
                break;
            case R.id.complete_info_ll_age:
                showAgeDialog();
                break;
            case R.id.complete_info_ll_gender:
                showGenderDialog();
                break;
            case R.id.ll_root:
                // Tapping the background hides the soft keyboard, using the tapped view's window
                // token.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;

        }
    }

    /**
     * The photo and info uploads start together and are not chained. Only the photo result hides
     * the loader and, on success, opens the tag screen. The info result is ignored, and the nickname and
     * the shown age are sent.
     */
    private void uploadInfo(File file) {
        // showLoadingDialog shows the loading dialog. dismissLoadingDialog hides it.
        showLoadingDialog();
        ServerApi.uploadPhoto(file, true, new ResultCallback() {
            @Override
            public void onResult(Object result, boolean cache) {
                handleUploadPhoto((UpLoadMyPhoto) result, cache);
            }

            @Override
            public void onError(String error, boolean cache) {
                LogUtils.e("上传头像失败" + error);
                // A failed photo upload shows a toast and hides the loader, so the user stays on
                // this screen and can press finish again.
                ToastUtils.showShort(context.getString(R.string.upload_fail));
                dismissLoadingDialog();
            }

            public void handleUploadPhoto(UpLoadMyPhoto upLoadMyPhoto, boolean cache) {
                LogUtils.e("上传头像成功");
                dismissLoadingDialog();
                // The tag screen follows the profile and opens home itself.
                Navigator.openSelectLabel();
            }
        });

        // The age goes out as the shown text, so it is empty when no age was picked.
        UploadInfoParams params = new UploadInfoParams();
        params.setNickName(et_nickname.getText().toString());
        params.setAge(tv_age.getText().toString());
        ServerApi.uploadMyInfo(params, new ResultCallback() {
            @Override
            public void onResult(Object result, boolean cache) {
                handleUploadInfo((UpLoadMyInfo) result, cache);
            }

            @Override
            public void onError(String error, boolean cache) {

            }

            public void handleUploadInfo(UpLoadMyInfo upLoadMyInfo, boolean cache) {

            }
        });
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Each call makes a new dialog and overwrites the field, so only the most recent one can be
     * dismissed through dismissLoadingDialog.
     */
    public void showLoadingDialog() {
        loadingDialog = LoadingDialog.create(this).showDialog();
    }

    public void dismissLoadingDialog() {
        // The checks let this run more than once, and clearing the field afterwards makes repeat
        // calls do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showNetworkErrorSnackbar() {
        super.showNetworkErrorSnackbar();
    }

    /**
     * Loads the picked image into the avatar view with a random placeholder and error icon, saves
     * the path for later visits, and enables the finish button in its highlighted style. Only when
     * the stored gender is not male does updateFinishButton then re-check the fields and disable
     * the button again if the nickname or age is empty.
     */
    public void setAvatar(String path) {
        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                .placeHolder(CommonUtils.getRandomPhotoIcon())
                .error(CommonUtils.getRandomPhotoIcon())
                .url(path)
                .imageView(iv_avatar)
                .build());
        UserPreference.setSmallImage(path);
        avatarPath = path;
        enableFinishButton();
        btn_finish.setBackgroundResource(R.drawable.make_free_call_icon);
        btn_finish.setTextColor(getResources().getColor(R.color.main_bg));

        if (!UserPreference.isMale()) {
            updateFinishButton();
        }
    }

    public void enableFinishButton() {
        btn_finish.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_info;
    }

    @Override
    protected void initParams(Parcelable parcelable) {

    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }


    /**
     * 更新 按钮颜色
     */
    private void updateFinishButton() {
        // Nickname, shown age and avatar path must all be non-empty; for example, an avatar and a
        // nickname without an age keep the button disabled. This changes only the enabled state,
        // not the background and text color set in setAvatar.
        if (TextUtils.isEmpty(et_nickname.getText().toString())
                || TextUtils.isEmpty(tv_age.getText().toString())
                || TextUtils.isEmpty(avatarPath)) {
            btn_finish.setEnabled(false);
        } else {
            enableFinishButton();
        }
    }

    /*
      select age
     */
    private void showAgeDialog() {
        if (ageDialogEnabled) {
            ageDialogEnabled = false;
            // The Handler posts to the thread that opens the dialog, so the flag is restored 2000
            // ms later even if the dialog is still showing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ageDialogEnabled = true;
                }
            }, 2000);
            View contentView = getLayoutInflater().inflate(R.layout.dialog_select_age, null);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //选择
            final Window dialogWindow = dialog.getWindow();
            List<String> mDataList = new ArrayList<>();
            final WheelView wheelView = contentView.findViewById(R.id.dialog_age_wheelview);
            // Ages run from 18 to 65 inclusive, 48 entries, with index 0 being "18"; a shown age
            // of "30" therefore starts the wheel at index 12.
            for (int i = 18; i < 66; i++) {
                mDataList.add(String.valueOf(i));
            }
            wheelView.setData(mDataList);
            if (!TextUtils.isEmpty(tv_age.getText().toString())) {
                // When the shown age is in the list, the wheel starts at it.
                int agePosition = mDataList.indexOf(tv_age.getText().toString());
                if (agePosition >= 0) {
                    wheelView.setDefaultIndex(agePosition);
                }
            }
            Button btnConfirm = contentView.findViewById(R.id.dialog_age_sure);
            Button btnCancel = contentView.findViewById(R.id.dialog_age_cancel);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The picked age replaces the shown text, and only for a non-male user with an
                    // avatar is the finish button re-checked here.
                    tv_age.setText(wheelView.getSelectedText());
                    if (!UserPreference.isMale() && !TextUtils.isEmpty(avatarPath)) {
                        updateFinishButton();
                    }
                    ageDialogEnabled = true;
                    dialog.dismiss();
                }
            });
            // Cancel leaves ageDialogEnabled unchanged, so if the 2000 ms timer has not run yet,
            // the dialog cannot be reopened until it does.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });

            // Full width, anchored to the bottom, with a transparent background and the anim_style
            // animation; touches outside do not close it.
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setBackgroundDrawableResource(R.color.transparency);
            dialogWindow.setWindowAnimations(R.style.anim_style);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /*
     select gender
     */
    private void showGenderDialog() {
        if (genderDialogEnabled) {
            genderDialogEnabled = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    genderDialogEnabled = true;
                }
            }, 2000);
            // The photo-source layout is reused: its album entry is relabelled as male and its
            // take-photo entry as female, and tv_cancle closes the dialog.
            View view = getLayoutInflater().inflate(R.layout.activity_get_photo, null);
            TextView tv_camera = view.findViewById(R.id.choose_from_album);
            TextView tv_gallery = view.findViewById(R.id.take_photo);
            TextView tv_cancle = view.findViewById(R.id.tv_cancle);
            tv_camera.setText(R.string.user_man);
            tv_gallery.setText(R.string.user_woman);

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setBackgroundDrawableResource(R.color.transparency);
            dialogWindow.setWindowAnimations(R.style.anim_style);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            tv_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    tv_gender.setText(R.string.user_man);
                    // A choice updates the shown text, the gender field and the stored preference
                    // together, but does not re-check the finish button.
                    gender = "0";
                    UserPreference.setGender(gender);
                    genderDialogEnabled = true;
                    dialog.dismiss();
                }
            });
            tv_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_gender.setText(R.string.user_woman);
                    gender = "1";
                    UserPreference.setGender(gender);
                    genderDialogEnabled = true;
                    dialog.dismiss();
                }
            });
            tv_cancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Unlike cancel in the age dialog, this cancel restores the flag, so the
                    // gender dialog can be reopened at once.
                    genderDialogEnabled = true;
                    dialog.dismiss();
                }
            });
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Presses at 0 and 1500 ms open the home screen; presses at 0 and 2500 ms both show the
        // exit hint. Home is started as a new task with the launcher category, and returning true
        // consumes the key, so default back handling never finishes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.exit_register), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onNetStateChanged(NetUtil.NetType networkType) {

    }
}
