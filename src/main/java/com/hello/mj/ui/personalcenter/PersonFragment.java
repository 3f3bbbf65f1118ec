/*
 * Shows the signed-in user's profile tab and opens other screens from its menu rows.
 * ProfilePresenter is created in initView and pushes data back through the ProfileView setters;
 * many of those setters are empty, so that data is not shown here. Data reloads in onResume and on
 * UserInfoChangedEvent or ReplySuccessEvent, and the avatar and progress ring are also redrawn
 * from UserPreference. ButterKnife binds the views in onCreateView and releases them in
 * onDestroyView, so view fields hold views only between those two calls.
 */
package com.hello.mj.ui.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hello.library.image.GlideRoundedCornersTransform;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.util.LaunchHelper;
import com.hello.library.util.SharedPreferenceUtil;
import com.hello.library.util.SnackBarUtil;
import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.base.BaseTitleFragment;
import com.hello.mj.base.BaseWebViewActivity;
import com.hello.mj.common.RingView;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.ReplySuccessEvent;
import com.hello.mj.event.UserInfoChangedEvent;
import com.hello.mj.parcelable.ReplyParcelable;
import com.hello.mj.ui.detail.EditinfoNewActivity;
import com.hello.mj.ui.photo.PhotoSelectActivity;
import com.hello.mj.ui.reply.activity.MyDiamondActivity;
import com.hello.mj.ui.reply.activity.VipActivity;
import com.hello.mj.ui.reply.activity.VipNewActivity;
import com.hello.mj.ui.setting.SettingActivity;
import com.hello.mj.view.ItemView;

import org.greenrobot.eventbus.Subscribe;

import unnamed.AvatarUtil;
import unnamed.LocaleTranslator;
import unnamed.Navigator;
import unnamed.PhotoGridAdapter;
import unnamed.ProfileContract;
import unnamed.ProfilePresenter;

public class PersonFragment extends BaseTitleFragment implements ProfileContract.ProfileView {

    @BindView(R.id.person_user_layout)
    RelativeLayout mRlUser;
    @BindView(R.id.person_user_avatar)
    ImageView mIvUserAvatar;
    @BindView(R.id.iv_tification_success)
    ImageView ivTificationSuccess;
    @BindView(R.id.user_avater_status)
    ImageView user_avater_status;
    @BindView(R.id.person_user_name)
    TextView mTvUserName;
    @BindView(R.id.person_user_id)
    TextView mTvUserId;
    @BindView(R.id.ring_view)
    RingView ringView;

    @BindView(R.id.setting_switch)
    Switch mSwitch;
    @BindView(R.id.iv_vip_logo)
    ImageView vipLogo;
    @BindView(R.id.item_vip)
    ItemView itemViewVip;
    @BindView(R.id.item_diamond)
    ItemView itemViewDiamond;
    @BindView(R.id.item_refund_help)
    ItemView itemViewRefundHelp;

    private int pageMode = 1;
    private ProfilePresenter presenter;
    Unbinder unbinder;
    @Override
    protected boolean usesEventBus() {
        return true;
    }

    public static Fragment newInstance() {
        return new PersonFragment();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_person);
    }

    @Override
    protected void initView() {
        // The presenter must exist before any setter or click can reach it. setup and loadDataJson
        // start the first load, and the ring starts from the stored profile progress.
        presenter = new ProfilePresenter(this);
        presenter.setup();
        presenter.loadDataJson();
        ringView.setProgress(UserPreference.getInfoProgress());
    }

    @Override
    protected void initListener() {

        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Every toggle, including one made by code through setChecked, is sent to the
                // presenter as the online status.
                presenter.setOnlineStatus(b);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * PersonFragment_ViewBinding wires these six ids to this method; an id added here also needs a
     * case below.
     */
    @OnClick({R.id.person_user_avatar, R.id.item_edit_info, R.id.item_vip, R.id.item_diamond, R.id.item_refund_help,
            R.id.item_settings})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.person_user_avatar:
                // The chosen path goes straight to uploadAvatar; the avatar image is not changed
                // here.
                PhotoSelectActivity.start(context, path -> uploadAvatar(path));
                break;

            case R.id.item_edit_info:
                LaunchHelper.getInstance().launch(context, EditinfoNewActivity.class);
                break;

            case R.id.item_vip:

                // The stored flag decides which of the two VIP screens opens.
                if(UserPreference.isShowNewVip()){
                    LaunchHelper.getInstance().launch(context, VipNewActivity.class);
                }else{
                    LaunchHelper.getInstance().launch(context, VipActivity.class);
                }
                break;

            case R.id.item_diamond:
                LaunchHelper.getInstance().launch(context, MyDiamondActivity.class,new ReplyParcelable("1",0,6));
                break;

            case R.id.item_refund_help:
                // Opens the refund-help page in the web view, using the URL kept in
                // UserPreference.
                Navigator.open(new BaseWebViewActivity.ShareParams(UserPreference.getRefundHelpUrl()));
                break;

            case R.id.item_settings:
                LaunchHelper.getInstance().launch(context, SettingActivity.class);
                break;
        }
    }

    private void uploadAvatar(String path) {
        // AvatarUtil turns the file path into the upload part the presenter sends.
        presenter.uploadPhoto(AvatarUtil.createUploadPart(path), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void setAvatar(String avatarUrl,String auditStatus) {
        // A null or empty audit status leaves the status icon as it was. "1" hides it. Any other
        // value shows it and sets the verifying drawable, unless the stored "fid" preference
        // equals "30708"; then the icon keeps its current image.
        if (!TextUtils.isEmpty(auditStatus)){
            if (auditStatus.equals("1")){
                user_avater_status.setVisibility(View.GONE);
            }else{
                String fid = SharedPreferenceUtil.getStringValue(
                        BaseApplication.getAppContext(), "pre_platform", "fid", null);
                if (!"30708".equals(fid)){
                    user_avater_status.setImageResource(R.drawable.verifying);
                }
                user_avater_status.setVisibility(View.VISIBLE);
            }
        }
        // The avatar loads on every call, whatever the status, with rounded corners.
        ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                .url(avatarUrl)
                .transform(new GlideRoundedCornersTransform())
                .placeHolder(CommonUtils.getRandomCircleIcon()).error(CommonUtils.getRandomCircleIcon()).imageView(mIvUserAvatar)
                .build());
    }

    @Override
    public void setNickname(String name) {

        if (!TextUtils.isEmpty(name)) {
            // The name passes through LocaleTranslator.decodeUnicode before display; an empty name
            // keeps the previous text.
            mTvUserName.setText(LocaleTranslator.decodeUnicode(name));
        }
    }

    @Override
    public void setAccount(String account) {
        if (!TextUtils.isEmpty(account)) {
            // Formats the account into the person_id string; an empty account keeps the previous
            // text.
            mTvUserId.setText(getString(R.string.person_id, account));
        }
    }

    @Override
    public void setVipDays(int vipDays) {
        // A positive count stores VIP, zero stores not-VIP, and a negative value such as -1 leaves
        // the stored flag unchanged.
        if (vipDays > 0) {
            UserPreference.setIsVip(true);
        } else if (vipDays >= 0) {
            UserPreference.setIsVip(false);
        }
    }

    @Override
    public void setAuditState(int realnameStatus, int avatarAuditStatus) {
    }

    @Override
    public void setGender(boolean male) {
    }

    @Override
    public void setMonthlyIncome(String income) {
    }

    @Override
    public void setRatio(float ratio) {
    }

    @Override
    public void setBeanBalance(String balance, String lastTime) {
    }

    @Override
    public void setPrice(String price, int priceType) {
    }

    @Override
    public void setAdapter(PhotoGridAdapter adapter) {
    }

    @Override
    public void setAllPaySwitch(boolean hasAllPay) {
    }

    @Override
    public void setBeanVisible(boolean visible) {
    }

    // 是否显示退款帮助
    @Override
    public void setRefundVisible(boolean visible) {
        // GONE also removes the row's space from the layout.
        itemViewRefundHelp.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVipVisible(boolean visible) {
        if (visible) {
            itemViewVip.setVisibility(View.VISIBLE);
        } else {
            itemViewVip.setVisibility(View.GONE);
        }
    }

    @Override
    public void setWalletVisible(boolean visible) {
        // This toggles the same VIP row as setVipVisible, so whichever of the two runs last
        // decides its visibility.
        if (itemViewVip != null) {
            if (visible) {
                itemViewVip.setVisibility(View.VISIBLE);
            } else {
                itemViewVip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setIncomeBalance(String income) {
    }

    @Override
    public Context getActivityContext() {
        return context;
    }

    @Subscribe
    public void onEvent(UserInfoChangedEvent event) {
        // A user-info change reloads only the switches.
        presenter.loadSwitches();
    }

    @Subscribe
    public void onEvent(ReplySuccessEvent event) {
        // A successful reply reloads both the switches and the profile info.
        presenter.loadSwitches();
        presenter.loadMyInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three loads run on every resume, so returning from the edit, VIP or settings screens
        // asks for fresh data.
        presenter.loadSwitches();
        presenter.loadMyInfo();
        presenter.loadCheckStatus();
        // The diamond row is shown only while the stored VIP flag is true.
        if (UserPreference.isVip()){
            itemViewDiamond.setVisibility(View.VISIBLE);
        }
        else{
            itemViewDiamond.setVisibility(View.GONE);
        }

        // Redraws the avatar from the stored small image, without the rounded-corner transform
        // that setAvatar applies.
        ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                .url(UserPreference.getSmallImage())
                .placeHolder(CommonUtils.getRandomCircleIcon()).error(CommonUtils.getRandomCircleIcon()).imageView(mIvUserAvatar)
                .build());

        ringView.setProgress(UserPreference.getInfoProgress());
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // When the tab becomes visible, the avatar is reloaded from the stored small image.
        if (visible){
            ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                    .url(UserPreference.getSmallImage())
                    .placeHolder(CommonUtils.getRandomCircleIcon()).error(CommonUtils.getRandomCircleIcon()).imageView(mIvUserAvatar)
                    .build());
        }
    }

    /**
     * The presenter's messages (the new avatar is under review, an upload error) show as a snackbar on this tab.
     */
    @Override
    public void showMessage(String message) {
        SnackBarUtil.showShort(getView(), message);
    }

    @Override
    public void showLoading() {
        showLoadingView(true, null);
    }

    @Override
    public void hideLoading() {
        showLoadingView(false, null);
    }

    @Override
    public void setVipHidden(boolean isShowVip) {

        // The logo shows only when both the stored VIP flag and isShowVip are true; the outcome is
        // saved back as the show-VIP preference.
        if (!UserPreference.isVip() || !isShowVip) {
            vipLogo.setVisibility(View.GONE);
            UserPreference.setIsShowVip(false);
        } else {
            UserPreference.setIsShowVip(true);
            vipLogo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view the base class inflated; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields; they stay null until the next onCreateView.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_new;
    }

    @Override
    public void setDescription(String description) {
    }
}
