/*
 * Lets the user edit their profile: six photo slots, a nickname, an age and a constellation, with
 * gender shown read-only from UserPreference. The activity is the view for MediaEditPresenter,
 * which it creates and starts in initView and then asks in initListener to load info and photos;
 * text fields go to and from the presenter through the getters and setters below. Photo uploads
 * and deletions skip the presenter and call ServerApi directly, and a deletion reloads the whole
 * list through loadMyInfo to redraw the slots. videoList, photoViews and photoDeleteViews share
 * one index, so list position i drives slot i+1.
 */
package com.hello.mj.ui.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.net.NetUtil;
import com.hello.library.util.LogUtils;
import com.hello.library.util.SnackBarUtil;
import com.hello.mj.R;
import com.hello.mj.base.BaseAppCompatActivity;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.common.RingtonePlayer;
import com.hello.mj.common.StatusBarUtils;
import com.hello.mj.common.TimeUtils2;
import com.hello.mj.data.model.BaseModel;
import com.hello.mj.data.model.MyInfo;
import com.hello.mj.data.model.UpLoadMyPhoto;
import com.hello.mj.data.model.UserBase;
import com.hello.mj.data.model.UserDetail;
import com.hello.mj.data.model.UserPhoto;
import com.hello.mj.data.model.VideoOrImage;
import com.hello.mj.data.preference.DataPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.dialog.DoubleBtnDialogHelper;
import com.hello.mj.ui.dialog.EditDoubleBtnListener;
import com.hello.mj.ui.photo.PhotoSelectActivity;
import com.hello.mj.view.LoadingDialog;
import com.hello.mj.view.ToolbarLayout;
import com.itheima.wheelpicker.WheelPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AvatarUtil;
import unnamed.MediaEditContract;
import unnamed.MediaEditPresenter;
import unnamed.ResultCallback;
import unnamed.ServerApi;

/**
 * Profile edit screen with six photo slots plus nickname, age and constellation fields, driven by
 * MediaEditPresenter.
 */
public class EditinfoNewActivity extends BaseAppCompatActivity implements MediaEditContract.MediaEditView {
    @BindView(R.id.edit_info_photo_1)
    ImageView editInfoPhoto1;
    @BindView(R.id.edit_info_photo_2)
    ImageView editInfoPhoto2;
    @BindView(R.id.edit_info_photo_3)
    ImageView editInfoPhoto3;
    @BindView(R.id.edit_info_photo_4)
    ImageView editInfoPhoto4;
    @BindView(R.id.edit_info_photo_5)
    ImageView editInfoPhoto5;
    @BindView(R.id.edit_info_photo_6)
    ImageView editInfoPhoto6;
    @BindView(R.id.edit_info_photo_detele_1)
    ImageView editInfoPhotoDetele1;
    @BindView(R.id.edit_info_photo_detele_2)
    ImageView editInfoPhotoDetele2;
    @BindView(R.id.edit_info_photo_detele_3)
    ImageView editInfoPhotoDetele3;
    @BindView(R.id.edit_info_photo_detele_4)
    ImageView editInfoPhotoDetele4;
    @BindView(R.id.edit_info_photo_detele_5)
    ImageView editInfoPhotoDetele5;
    @BindView(R.id.edit_info_photo_detele_6)
    ImageView editInfoPhotoDetele6;
    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    @BindView(R.id.edit_info_tv_gender)
    TextView editInfoTvGender;
    @BindView(R.id.edit_info_tv_nickname)
    TextView editInfoTvNickname;
    @BindView(R.id.edit_info_rl_nickname)
    RelativeLayout editInfoRlNickname;
    @BindView(R.id.edit_info_tv_age)
    TextView editInfoTvAge;
    @BindView(R.id.edit_info_rl_age)
    RelativeLayout editInfoRlAge;
    @BindView(R.id.edit_info_tv_constellation)
    TextView editInfoTvConstellation;
    @BindView(R.id.edit_info_rl_constellation)
    RelativeLayout editInfoRlConstellation;
    /**
     * Last list handed to showMediaList; entry i backs slot i+1, so the delete handlers read guids
     * from it and saveProgressAndFinish counts its size. Null until the first list arrives.
     */
    private List<VideoOrImage> videoList;
    /**
     * Holds only the dialog from the most recent showLoading call; hideLoading clears it.
     */
    private LoadingDialog loadingDialog;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    private MediaEditPresenter presenter;
    InputMethodManager inputMethodManager;

    /**
     * Slot image views and their delete icons, filled in initView in slot order so index 0 is slot
     * 1. showMediaList and loadPhotoList index both arrays, so they must be set before either
     * runs.
     */
    private ImageView[] photoViews;
    private ImageView[] photoDeleteViews;

    /**
     * True means the age and constellation pickers may open. Opening one sets it false; it returns
     * to true after two seconds or when a choice is confirmed, so a second tap inside that window
     * is ignored.
     */
    private boolean clickLocked = true;

    /**
     * Created as an activity field, so it handles messages on the main thread. Message 1 shows the
     * base popup as a dialog and message 2 stops the shared RingtonePlayer; any other code does
     * nothing.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            switch (msg.what) {
                case 1:
                    showPopup(true);
                    break;
                case 2:
                    RingtonePlayer.getInstance().stop();
                    break;

            }
        }
    };


    @Override
    protected boolean useEventBus() {
        return false;
    }


    @Override
    protected void onParcelableReceived(Parcelable parcelable) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_info_new;
    }

    @Override
    protected boolean useImmersionBar() {
//只是改变状态栏颜色
        StatusBarUtils.setStatusBarMode(this, StatusBarUtils.getStatusBarDarkMode(this));
        return false;
    }

    @Override
    protected View getLoadingContainer() {
        return null;
    }

    @Override
    protected void initView() {
        // The presenter must exist before start() and before initListener uses it; the toolbar
        // listener below calls it too.
        presenter = new MediaEditPresenter(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        presenter.start();
        // One of two messages is queued, chosen by TimeUtils2.isRecentYejiao; the handler acts on
        // it after initView returns.
        if (TimeUtils2.isRecentYejiao()) {
            messageHandler.sendEmptyMessage(1);
        } else if (!TimeUtils2.isRecentYejiao()) {
            messageHandler.sendEmptyMessage(2);
        }
        // Gender is display-only here: it comes from the stored preference and no click on this
        // screen changes it.
        if (UserPreference.isMale()) {
            editInfoTvGender.setText(R.string.user_man);
        } else {
            editInfoTvGender.setText(R.string.user_woman);
        }
        photoViews = new ImageView[]{editInfoPhoto1, editInfoPhoto2, editInfoPhoto3, editInfoPhoto4, editInfoPhoto5, editInfoPhoto6};
        photoDeleteViews = new ImageView[]{editInfoPhotoDetele1, editInfoPhotoDetele2, editInfoPhotoDetele3, editInfoPhotoDetele4, editInfoPhotoDetele5, editInfoPhotoDetele6};
        // The toolbar's right text submits through the presenter, the same path Back takes.
        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.EmptyButtonClickListener() {
            @Override
            public void onRightTextClick() {
                presenter.submitInfo();
            }
        });


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Info is requested before photos; results come back through view callbacks such as
        // setNickname and showMediaList.
        presenter.loadInfo();
        presenter.loadPhotos();
    }

    @Override
    public void showMessage(String message) {
        // Messages appear as a short snackbar anchored to the root layout.
        SnackBarUtil.showShort(mLlRoot, message);
    }



    @Override
    public void showLoading() {
        // Creates and shows a new loading dialog each call. The reference is overwritten, so only
        // the latest one is dismissed by hideLoading.
        loadingDialog = LoadingDialog.create(EditinfoNewActivity.this)
                .setMessage(getString(R.string.data_in_storage))
                .showDialog();
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog is showing, so the upload, delete and reload callbacks may
        // call it without checking.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    @Override
    public void saveProgressAndFinish() {
        // Progress starts at 30 and adds 10 per listed item, plus 10 when a constellation is set.
        // Example: three items and a constellation give 30 + 30 + 10 = 70. With a null or empty
        // list nothing is stored, so the saved progress keeps its old value; the activity finishes
        // either way.
        int progres = 30;
        if (videoList != null && !videoList.isEmpty()) {
            progres += 10 * videoList.size();
            if (!TextUtils.isEmpty(editInfoTvConstellation.getText().toString())) {
                progres += 10;
            }
            UserPreference.setInfoProgress(progres);
        }
        EditinfoNewActivity.this.finish();

    }


    @Override
    public String getNickname() {
        return editInfoTvNickname.getText().toString();
    }

    @Override
    public String getConstellation() {
        return editInfoTvConstellation.getText().toString();
    }

    @Override
    public String getAge() {
        return editInfoTvAge.getText().toString();
    }

    @Override
    public void setTitleText(String titles) {

    }

    @Override
    public void setNickname(String nickname) {
        editInfoTvNickname.setText(nickname);

    }


    @Override
    public void showMediaList(List<VideoOrImage> videoList) {
        // Stored even when null or empty, so later delete taps check against the newest list.
        this.videoList = videoList;
        if (videoList != null && videoList.size() > 0) {
            for (int i = 0; i < videoList.size(); i++) {
                // Only the first six entries are drawn, one per slot; extra entries are skipped
                // yet still count in videoList.size(). Slots past the list's end are not cleared
                // here; loadPhotoList clears them before calling this.
                if (i < 6) {
                    // Each image gets a random placeholder and error icon from CommonUtils while
                    // its URL loads.
                    ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                            .placeHolder(CommonUtils.getRandomPhotoIcon())
                            .error(CommonUtils.getRandomPhotoIcon())
                            .url(videoList.get(i).getBitmapUrl())
                            .imageView(photoViews[i]).build());
                    photoDeleteViews[i].setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void setMediaList(List<VideoOrImage> listVideos) {

    }

    @Override
    public void setConstellation(String constellation) {
            editInfoTvConstellation.setText(constellation);
    }

    @Override
    public void setAge(String age) {
        editInfoTvAge.setText(age);
    }


    @Override
    public void setSubmitEnabled(boolean enabled) {

    }


    @Override
    public void showNetError() {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public String getDescriptionText() {
        return null;
    }

    @Override
    public String getHintText() {
        return null;
    }

    @Override
    public String getTagText() {
        return null;
    }

    @Override
    public String getExtraText() {
        return null;
    }

    /**
     * Back does not call super. The screen stays open until finish() is called, as saveProgressAndFinish does.
     */
    @Override
    public void onBackPressed() {
        presenter.submitInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound after super.onCreate; the bound fields stay null until this call
        // returns.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.edit_info_tv_nickname, R.id.edit_info_rl_nickname, R.id.edit_info_tv_age, R.id.edit_info_rl_age, R.id.edit_info_tv_constellation, R.id.edit_info_rl_constellation, R.id.edit_info_photo_1, R.id.edit_info_photo_2, R.id.edit_info_photo_3, R.id.edit_info_photo_4, R.id.edit_info_photo_5, R.id.edit_info_photo_6, R.id.edit_info_photo_detele_1, R.id.edit_info_photo_detele_2, R.id.edit_info_photo_detele_3, R.id.edit_info_photo_detele_4, R.id.edit_info_photo_detele_5, R.id.edit_info_photo_detele_6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Slot 1 uploads with refresh true, which on success also stores a small image URL;
            // slots 2 to 6 pass false.
            case R.id.edit_info_photo_1:
                selectPhoto(editInfoPhoto1, editInfoPhotoDetele1, true);
                break;
            case R.id.edit_info_photo_2:
                selectPhoto(editInfoPhoto2, editInfoPhotoDetele2, false);
                break;
            case R.id.edit_info_photo_3:
                selectPhoto(editInfoPhoto3, editInfoPhotoDetele3, false);
                break;
            case R.id.edit_info_photo_4:
                selectPhoto(editInfoPhoto4, editInfoPhotoDetele4, false);
                break;
            case R.id.edit_info_photo_5:
                selectPhoto(editInfoPhoto5, editInfoPhotoDetele5, false);
                break;
            case R.id.edit_info_photo_6:
                selectPhoto(editInfoPhoto6, editInfoPhotoDetele6, false);
                break;
            // The first slot's delete icon opens the picker to replace the photo rather than
            // deleting it, with refresh false.
            case R.id.edit_info_photo_detele_1:
                selectPhoto(editInfoPhoto1, editInfoPhotoDetele1, false);
                break;
            case R.id.edit_info_photo_detele_2:
                // Delete icon n removes videoList entry n-1, guarded by a size check. Example:
                // after loadPhotoList builds avatar, photo A, photo B, icon 2 deletes photo A's
                // guid. The slot is cleared at once, before the server answers, and deletePhoto
                // then reloads every slot.
                if (videoList != null && videoList.size() > 1) {
                    deletePhoto(videoList.get(1).getGuid());
                    editInfoPhoto2.setImageDrawable(null);
                    editInfoPhoto2.setBackgroundResource(R.drawable.btn_add_photo_bg_shape);
                    editInfoPhotoDetele2.setVisibility(View.GONE);

                }
                break;
            case R.id.edit_info_photo_detele_3:
                if (videoList != null && videoList.size() > 2) {
                    deletePhoto(videoList.get(2).getGuid());
                    editInfoPhoto3.setImageDrawable(null);
                    editInfoPhoto3.setBackgroundResource(R.drawable.btn_add_photo_bg_shape);
                    editInfoPhotoDetele3.setVisibility(View.GONE);
                }

                break;
            case R.id.edit_info_photo_detele_4:
                if (videoList != null && videoList.size() > 3) {
                    deletePhoto(videoList.get(3).getGuid());
                    editInfoPhoto4.setImageDrawable(null);
                    editInfoPhoto4.setBackgroundResource(R.drawable.btn_add_photo_bg_shape);
                    editInfoPhotoDetele4.setVisibility(View.GONE);

                }
                break;
            case R.id.edit_info_photo_detele_5:
                if (videoList != null && videoList.size() > 4) {
                    deletePhoto(videoList.get(4).getGuid());
                    editInfoPhoto5.setImageDrawable(null);
                    editInfoPhoto5.setBackgroundResource(R.drawable.btn_add_photo_bg_shape);
                    editInfoPhotoDetele5.setVisibility(View.GONE);
                }
                break;
            case R.id.edit_info_photo_detele_6:
                if (videoList != null && videoList.size() > 5) {
                    deletePhoto(videoList.get(5).getGuid());
                    editInfoPhoto6.setImageDrawable(null);
                    editInfoPhoto6.setBackgroundResource(R.drawable.btn_add_photo_bg_shape);
                    editInfoPhotoDetele6.setVisibility(View.GONE);
                }
                break;
            // The row and its text both open the same picker.
            case R.id.edit_info_rl_age:
            case R.id.edit_info_tv_age:
                showAgePicker();
                break;
            case R.id.edit_info_rl_constellation:
            case R.id.edit_info_tv_constellation:
                showConstellationPicker();
                break;
            case R.id.edit_info_rl_nickname:
            case R.id.edit_info_tv_nickname:
                // Opens an edit dialog with title, hint, confirm and cancel labels taken from
                // string resources.
                DoubleBtnDialogHelper.showEditDoubleBtnDialog(getSupportFragmentManager(), context.getString(R.string.register_name), context.getString(R.string.video_input_hint), context.getString(R.string.setting_true), context.getString(R.string.cancel), true, new EditDoubleBtnListener() {
                    @Override
                    public void onConfirm(View view, String editText) {
                        // Blank or whitespace-only input leaves the nickname as it was; otherwise
                        // the text is stored untrimmed, so "  Amy " keeps its spaces.
                        if (!TextUtils.isEmpty(editText.trim())) {
                            editInfoTvNickname.setText(editText);
                        }
                    }

                    @Override
                    public void onCancel(View view) {

                    }
                });
                break;
        }
    }

    private void deletePhoto(String guid) {
        // The loading dialog stays up across the delete and the reload that follows;
        // loadPhotoList's callbacks hide it, or onError here hides it if the delete fails.
        showLoading();
        ServerApi.deletePhoto(guid, new ResultCallback<BaseModel>() {
            @Override
            public void onError(String message, boolean netError) {
                hideLoading();
            }

            @Override
            public void onResult(BaseModel baseModel, boolean netError) {
                // On success the slots are rebuilt from the server's profile rather than adjusted
                // locally.
                loadPhotoList();
            }
        });
    }
    private void loadPhotoList() {
        // Rebuilds the slot list from the profile: the avatar's middle-size icon URL first, with
        // no guid, then each user photo with its file id as guid.
        ServerApi.loadMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onError(String message, boolean netError) {
                hideLoading();
            }

            @Override
            public void onResult(MyInfo info, boolean netError) {
                // A null info or user detail leaves the slots and videoList unchanged.
                if (info != null) {
                    UserDetail userDetail = info.getUserDetail();
                    if (userDetail != null) {
                        List<VideoOrImage> photoList = new ArrayList<>();

                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            String avatarUrl = userBase.getIconUrlMiddle();
                            photoList.add(new VideoOrImage(avatarUrl, false, null));
                        }

                        List<UserPhoto> userPhotos = userDetail.getUserPhotos();
                        if (userPhotos != null && userPhotos.size() > 0) {
                            for (UserPhoto userPhoto : userPhotos) {
                                String url = userPhoto.getFileUrlMiddle();
                                VideoOrImage photo = new VideoOrImage(url, false, null);
                                photo.setGuid(userPhoto.getFile());
                                photoList.add(photo);
                            }
                        }
                        hideLoading();
                        // Slots from the list size up to the sixth are reset to the add-photo
                        // background with no delete icon. Example: avatar plus two photos gives
                        // size 3, so indices 3 to 5 (slots 4 to 6) are cleared. With six or more
                        // entries the loop does nothing.
                        for (int i = photoList.size(); i < 6; i++) {
                            photoViews[i].setImageDrawable(null);
                            photoViews[i].setBackgroundResource(R.drawable.btn_add_photo_bg_shape);
                            photoDeleteViews[i].setVisibility(View.GONE);
                        }
                        // Draws the entries and replaces videoList, so the delete guards use the
                        // new positions.
                        showMediaList(photoList);
                    }
                }
            }
        });
    }

    /**
     * Opens the photo picker; a non-empty path is compressed with AvatarUtil and uploaded with the
     * refresh flag, and the given slot and delete icon change only after the server answers. An
     * empty path does nothing.
     */
    public void selectPhoto(ImageView photoView, ImageView deleteView, boolean refresh) {
        PhotoSelectActivity.start(context, new PhotoSelectActivity.OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(final String fullImagePath) {
                if (!TextUtils.isEmpty(fullImagePath)) {
                    showLoading();
                    // The two log lines give the file size in KB before and after compression; the
                    // upload calls compressImage again for its own file.
                    LogUtils.e("上传头像压缩前大小", new File(fullImagePath).length() / 1024);
                    LogUtils.e("上传头像压缩后大小", AvatarUtil.compressImage(fullImagePath).length() / 1024);
                    ServerApi.uploadPhoto(AvatarUtil.compressImage(fullImagePath), refresh, new ResultCallback<UpLoadMyPhoto>() {
                        @Override
                        public void onResult(UpLoadMyPhoto upLoadMyPhoto, boolean netError) {
                            LogUtils.e("上传头像成功");
                            hideLoading();
                            // On a null result only the dialog is hidden. Otherwise the
                            // middle-size URL is shown in the slot; videoList is not updated here,
                            // so delete icons keep the positions from the last load.
                            if (upLoadMyPhoto != null) {
                                UserPhoto userPhoto = upLoadMyPhoto.getUserPhoto();
                                String realUrl = userPhoto.getFileUrl();
                                String normalUrl = userPhoto.getFileUrlMiddle();
                                String guid = userPhoto.getFile();
                                // Any exception from the image loader is swallowed, so the delete
                                // icon and the small-image step still run.
                                try {
                                    ImageLoaderUtil.getInstance().loadImage(EditinfoNewActivity.this.context, new ImageLoader.Builder()
                                            .placeHolder(CommonUtils.getRandomPhotoIcon())
                                            .error(CommonUtils.getRandomPhotoIcon())
                                            .url(normalUrl)
                                            .imageView(photoView).build());
                                } catch (Exception e) {
                                }
                                deleteView.setVisibility(View.VISIBLE);
                                // Only the refresh-true path, slot 1, stores the minimum-size URL
                                // in UserPreference.
                                if (refresh && upLoadMyPhoto.getUserPhoto() != null) {
                                    UserPreference.setSmallImage(userPhoto.getFileUrlMinimum());
                                }
                            }
                        }

                        @Override
                        public void onError(String message, boolean netError) {
                            // Failure only logs and hides the dialog; the slot keeps its previous
                            // image.
                            LogUtils.e("上传头像失败" + message);
                            hideLoading();
                        }
                    });
                }
            }
        });
    }

    /**
     * 年龄选择
     */
    private void showAgePicker() {
        if (!clickLocked) {
            return;
        }

        clickLocked = false;
        // A new main-thread Handler reopens clicks after 2000 ms even if the dialog is still open;
        // cancel does not reset the flag, so after cancel the timer does.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = true;
            }
        }, 2000);
        View mDialogView = getLayoutInflater().inflate(R.layout.dialog_select_age, null);
        final Dialog mBottomSheetDialog = new Dialog(this);
        mBottomSheetDialog.setContentView(mDialogView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = mBottomSheetDialog.getWindow();

        final List<String> ages = new ArrayList<>();
        final WheelPicker wheelPicker = mDialogView.findViewById(R.id.register_country);
        // Ages 18 to 65 inclusive, 48 entries, kept as strings so indexOf can match the field's
        // text.
        for (int i = 18; i <= 65; i++) {
            ages.add(String.valueOf(i));
        }
        wheelPicker.setData(ages);
        // When an age is already set and is in the list, the wheel starts at that age. An empty
        // field leaves the wheel at its default position.
        if (!TextUtils.isEmpty(editInfoTvAge.getText().toString())) {
            // Example: text "30" sits at index 12 (30 - 18); text outside the range, such as "70",
            // gives -1 and the wheel is left where it is.
            int agePosition = ages.indexOf(editInfoTvAge.getText().toString());
            if (agePosition >= 0) {
                wheelPicker.setSelectedItemPosition(agePosition);
            }
        }

        Button sure = mDialogView.findViewById(R.id.dialog_age_sure);
        Button cancel = mDialogView.findViewById(R.id.dialog_age_cancel);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen string goes straight into the age field; the presenter can read it
                // later through getAge.
                editInfoTvAge.setText(ages.get(wheelPicker.getCurrentItemPosition()));
                clickLocked = true;
                mBottomSheetDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        // A plain Dialog is styled as a bottom sheet on its window: full width, wrapped height,
        // bottom gravity, transparent background and a custom animation, all before show().
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.setWindowAnimations(R.style.anim_style);
        // Outside taps do not close it; the two buttons do.
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        mBottomSheetDialog.show();
    }

    /**
     * 星座选择
     */
    private void showConstellationPicker() {
        if (!clickLocked) {
            return;
        }

        clickLocked = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = true;
            }
        }, 2000);
        // Reuses the age dialog layout with its wheel and button ids; only the data differs.
        View mDialogView = getLayoutInflater().inflate(R.layout.dialog_select_age, null);
        final Dialog mBottomSheetDialog = new Dialog(this);
        mBottomSheetDialog.setContentView(mDialogView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = mBottomSheetDialog.getWindow();


        final WheelPicker wheelPicker = mDialogView.findViewById(R.id.register_country);

        // getSignMapValue is called again for the lookup below and on confirm, so its order must
        // match between calls for the chosen index to name the item shown.
        wheelPicker.setData(DataPreference.getSignMapValue());
        if (!TextUtils.isEmpty(editInfoTvConstellation.getText().toString())) {
            // When a constellation is already set and is in the list, the wheel starts at it.
            int signPosition = DataPreference.getSignMapValue().indexOf(editInfoTvConstellation.getText().toString());
            if (signPosition >= 0) {
                wheelPicker.setSelectedItemPosition(signPosition);
            }
        }

        Button sure = mDialogView.findViewById(R.id.dialog_age_sure);
        Button cancel = mDialogView.findViewById(R.id.dialog_age_cancel);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editInfoTvConstellation.setText(DataPreference.getSignMapValue().get(wheelPicker.getCurrentItemPosition()));
                clickLocked = true;
                mBottomSheetDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.setWindowAnimations(R.style.anim_style);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        mBottomSheetDialog.show();
    }


    /**
     * Only delegates to the base class; messageHandler's code 1 arrives here with isDialog true.
     */
    @Override
    protected void showPopup(boolean isDialog) {
        super.showPopup(isDialog);

    }


}
