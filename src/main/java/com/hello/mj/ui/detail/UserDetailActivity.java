/*
 * Shows another user's profile screen and the actions a viewer can take on it. UserDetailPresenter
 * loads the profile and pushes it back through the DetailView setters, which fill the labels,
 * tags, banner and follow state. Those setters also store the remote account, nickname and avatar
 * for later gift messages and events. Taps arrive in onClick, which either calls the presenter
 * (calls, chat, say hello, follow) or calls ServerApi directly (gifts, match info). Like and
 * dislike close the screen and post an EventBus event 300 ms later. A popup is shown or dismissed
 * through popupHandler messages 1 and 2.
 */
package com.hello.mj.ui.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velriren.model.BaseResult;
import com.velriren.model.Gift;
import com.google.gson.Gson;
import com.hello.library.net.NetUtil;
import com.hello.library.util.LaunchHelper;
import com.hello.library.util.SnackBarUtil;
import com.hello.library.util.ToastUtils;
import com.hello.mj.R;
import com.hello.mj.base.BaseAppCompatActivity;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.common.CommonDialogs;
import com.hello.mj.common.TimeUtils2;
import com.hello.mj.data.model.MatchInfo;
import com.hello.mj.data.model.NettyMessage;
import com.hello.mj.data.model.PicInfo;
import com.hello.mj.data.model.PicInfoData;
import com.hello.mj.data.model.UserBase;
import com.hello.mj.data.model.UserDetail;
import com.hello.mj.data.model.VideoOrImage;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.DislikeEvent;
import com.hello.mj.event.IsFollow;
import com.hello.mj.event.LikeEvent;
import com.hello.mj.event.MessageArrive;
import com.hello.mj.parcelable.MatchParcelable;
import com.hello.mj.parcelable.ReplyParcelable;
import com.hello.mj.parcelable.UserDetailParcelable;
import com.hello.mj.ui.detail.banner.Banner;
import com.hello.mj.ui.match.MatchActivity;
import com.hello.mj.ui.otheruserdynamicmoment.OtherUserDynamicMomentActivity;
import com.hello.mj.ui.reply.activity.MyDiamondActivity;
import com.hello.mj.view.LoadingDialog;
import com.hello.mj.view.ToolbarLayout;
import com.hello.mj.view.dialog.BottomSheetDialogs;
import com.hello.mj.view.dialog.GiveGiftCallback;
import com.im.room.model.MessageInterceptBean;
import com.im.room.model.SendMessageParam;
import com.im.room.net.MessageInterceptCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.BannerListener;
import unnamed.GlideBannerLoader;
import unnamed.LocaleTranslator;
import unnamed.MessageParams;
import unnamed.Navigator;
import unnamed.ResultCallback;
import unnamed.ServerApi;
import unnamed.UserDetailContract;
import unnamed.UserDetailPresenter;

/**
 * Plays the view role of UserDetailContract: the presenter reads getRemoteUserId and getContext
 * from it and writes results back through the set, show and hide methods below.
 */
public class UserDetailActivity extends BaseAppCompatActivity implements View.OnClickListener, UserDetailContract.DetailView {


    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_dynamic_comment)
    TextView tv_dynamic_comment;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_dionmads)
    TextView tv_dionmads;
    @BindView(R.id.rl_sex)
    RelativeLayout rl_sex;
    @BindView(R.id.tv_base_sex)
    TextView tv_base_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_base_nickname)
    TextView tv_base_nickname;
    @BindView(R.id.tv_base_marital_status)
    TextView tv_base_marital_status;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_detail_weight)
    TextView tv_detail_weight;
    @BindView(R.id.tv_detail_sign)
    TextView tv_detail_sign;
    @BindView(R.id.rl_talk)
    RelativeLayout rl_talk;
    @BindView(R.id.rl_follow)
    RelativeLayout rl_follow;
    @BindView(R.id.tv_follow_num)
    TextView tv_follow_num;
    @BindView(R.id.ll_tag)
    LinearLayout ll_tag;
    @BindView(R.id.tv_ownwords)
    TextView tv_ownwords;
    @BindView(R.id.ll_send_voice)
    LinearLayout ll_send_voice;
    @BindView(R.id.ll_send_video)
    LinearLayout ll_send_video;
    @BindView(R.id.ll_send_msg)
    LinearLayout ll_send_msg;
    @BindView(R.id.ll_sayHello)
    LinearLayout ll_sayHello;
    @BindView(R.id.tv_send_msg)
    ImageView tv_send_msg;
    @BindView(R.id.tv_send_video)
    ImageView tv_send_video;
    @BindView(R.id.user_detail_tv_say_hello)
    TextView tv_say_hello;
    @BindView(R.id.user_detail_iv_say_hello)
    ImageView iv_say_hello;
    @BindView(R.id.rl_isfollow)
    RelativeLayout rl_isfollow;
    @BindView(R.id.user_detail_iv_send_gifts)
    ImageView iv_send_gifts;
    @BindView(R.id.user_info_iv_follow)
    ImageView userInfoIvFollow;
    @BindView(R.id.user_detail_iv_dislike)
    ImageView userDetailIvDislike;
    @BindView(R.id.user_detail_iv_like)
    ImageView userDetailIvLike;
    @BindView(R.id.iv_login_type)
    ImageView ivLoginType;
    @BindView(R.id.tv_loginType)
    TextView tvLoginType;
    @BindView(R.id.rl_talk_bg)
    RelativeLayout rl_talk_bg;
    @BindView(R.id.tv_detail_tag_1)
    TextView tv_tag1;
    @BindView(R.id.tv_detail_tag_2)
    TextView tv_tag2;
    @BindView(R.id.tv_detail_tag_3)
    TextView tv_tag3;
    @BindView(R.id.view_root)
    RelativeLayout mLlRoot;
    @BindView(R.id.user_detail_msg_and_video)
    LinearLayout userDetailMsgAndVideo;
    @BindView(R.id.user_detail_ll_like)
    LinearLayout userDetailLlLike;
    /**
     * Created in initView and first used by initListener's loadUserDetail, so initView must run
     * before initListener.
     */
    private UserDetailPresenter presenter;
    /**
     * Cleared only by markSayHelloSent and never set back here, so once the greeting is sent,
     * later say-hello taps do nothing.
     */
    private boolean sayHelloEnabled = true;
    /**
     * True means the user is not yet followed, so the next tap adds a
     * follow. showFollowButton sets it to false and showUnfollowButton sets it back to true.
     */
    private boolean canFollow = true;
    /**
     * One timestamp is shared by five buttons: voice, video, message, say hello and the
     * video/voice dialog button. A tap on any of them blocks all five for 1000 ms. Example: voice
     * at 5000 ms, then message at 5800 ms gives 800, which is not over 1000, so it is ignored. At
     * 6001 ms the difference is 1001 and the tap is accepted.
     */
    private long lastClickTime = 0;
    /**
     * Guards showVideoDialog against opening twice. It is set false on open and set back to true
     * by a 2000 ms timer or by any of the dialog's three buttons, whichever comes first.
     */
    private boolean videoDialogEnabled = true;
    /**
     * Set from onParcelableReceived. Its remoteUid drives reporting, calls, follow, gifts,
     * matching and the moments page.
     */
    private UserDetailParcelable parcelable;
    /**
     * Avatar, account and nickname stay null until the presenter calls the matching setters. The
     * gift dialog, sendGiftMessage and the IsFollow event read whatever value they hold at that
     * moment.
     */
    private String remoteAvatar;
    private String remoteAccount;
    private String remoteNickname;
    /**
     * Holds the dialog between showLoading and hideLoading.
     */
    private LoadingDialog loadingDialog;


    @Override
    protected void onParcelableReceived(Parcelable parcelable) {
        // The cast throws ClassCastException if any other Parcelable type is delivered.
        this.parcelable = (UserDetailParcelable) parcelable;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected View getLoadingContainer() {
        // The same root view also anchors the snackbars in showMessage.
        return mLlRoot;
    }

    @Override
    protected void initView() {
        // The toolbar's right image opens the report dialog for the remote user.
        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.EmptyButtonClickListener() {
            @Override
            public void onRightImageClick() {
                CommonDialogs.showReportDialog(UserDetailActivity.this, parcelable.remoteUid);
            }
        });
        toolbarLayout.setTitleColor(Color.WHITE);
        toolbarLayout.setTitleSize(18);
        // VIP users and anchors get the message/video row in place of the like/dislike row.
        if (UserPreference.isVip() || UserPreference.isAnchor()) {
            userDetailLlLike.setVisibility(View.GONE);
            userDetailMsgAndVideo.setVisibility(View.VISIBLE);
        }

        iv_say_hello.setBackgroundResource(R.drawable.userdetail_say_hello);
        presenter = new UserDetailPresenter(this);
        presenter.onStop();
        // Exactly one of the two messages is sent. 1 shows the popup and 2 dismisses it; see
        // popupHandler.
        if (TimeUtils2.isRecentYejiao()) {
            popupHandler.sendEmptyMessage(1);
        } else if (!TimeUtils2.isRecentYejiao()) {
            popupHandler.sendEmptyMessage(2);
        }
        // Only non-anchors load the check status.
        if (!UserPreference.isAnchor()) {
            presenter.loadCheckStatus();
        }
        // Tags start hidden for non-male viewers. The presenter can still reveal them later
        // through showTags.
        if (!UserPreference.isMale()) {
            ll_tag.setVisibility(View.GONE);
        }
        // Both branches hide the gift button, so it keeps its layout visibility only when gifts
        // are not hidden and the viewer is a VIP.
        if (UserPreference.isHideGift()) {
            iv_send_gifts.setVisibility(View.GONE);
        } else {
            if (!UserPreference.isVip()) {
                iv_send_gifts.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
        // Every view here shares this activity as its listener, and onClick tells them apart by
        // view id.
        rl_follow.setOnClickListener(this);
        ll_send_video.setOnClickListener(this);
        ll_sayHello.setOnClickListener(this);
        rl_isfollow.setOnClickListener(this);
        tv_send_msg.setOnClickListener(this);
        iv_send_gifts.setOnClickListener(this);
        ll_send_voice.setOnClickListener(this);
        userDetailIvDislike.setOnClickListener(this);
        userDetailIvLike.setOnClickListener(this);
        userInfoIvFollow.setOnClickListener(this);
        tv_send_video.setOnClickListener(this);
        tv_dynamic_comment.setOnClickListener(this);

    }

    @Override
    protected void initListener() {
        // Starts the profile load. The results come back through the DetailView setters, not as a
        // return value.
        presenter.loadUserDetail();
    }


    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    public void onClick(View v) {
        // Voice, video, message and say-hello taps go to the presenter; the rest open dialogs or
        // pages or close the screen.
        switch (v.getId()) {
            case R.id.ll_send_voice:
                //发语音
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.startVoiceCall(parcelable.remoteUid);
                }
                break;
            case R.id.ll_send_video:
                //发视频文字
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.startVideoCall(parcelable.remoteUid);
                }
                break;
            case R.id.tv_send_msg:
                //发消息
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.openChatOrVipPage();
                }
                break;
            case R.id.ll_sayHello:
                //打招呼
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    if (sayHelloEnabled) {
                        presenter.matchUser();
                    }
                }
                break;
            case R.id.tv_send_video:
                //发视频，带有发语音
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    showVideoDialog();
                }
                break;
            case R.id.user_info_iv_follow:
                //关注
                if (canFollow) {
                    presenter.addFollow(parcelable.remoteUid);
                    showFollowButton();
                } else if (!canFollow) {
                    presenter.cancelFollow(parcelable.remoteUid);
                    showUnfollowButton();
                }
                break;
            case R.id.user_detail_iv_send_gifts:
                //礼物
                BottomSheetDialogs.showGiftDialog(UserDetailActivity.this, remoteNickname, remoteAvatar, false, new GiveGiftCallback() {
                    @Override
                    public void onGiftGiven(Gift gift, int dialogfinalGiftCount) {
                        // Long.parseLong throws NumberFormatException if remoteUid is not numeric.
                        ServerApi.sendGift(Long.parseLong(parcelable.remoteUid), gift.getGiftId(), dialogfinalGiftCount, new ResultCallback() {
                            @Override
                            public void onResult(Object o, boolean isDataEmpty) {
                                handleResult((BaseResult) o, isDataEmpty);
                            }

                            @Override
                            public void onError(String error, boolean logicError) {
                                // On error the message is toasted and the diamond page is opened
                                // with argument 10.
                                runOnUiThread(() -> showError(error));
                            }

                            // The BaseResult content is not read. A result simply means success,
                            // and both paths switch to the UI thread through runOnUiThread before
                            // touching the UI.
                            public void handleResult(BaseResult baseResult, boolean isDataEmpty) {
                                runOnUiThread(() -> onGiftSent(gift, dialogfinalGiftCount));
                            }

                            private void onGiftSent(Gift gift, int dialogfinalGiftCount) {
                                ToastUtils.showShort(R.string.gift_send_success);
                                // The count is passed on as text, for example 3 becomes "3".
                                sendGiftMessage(parcelable.remoteUid, gift, String.valueOf(dialogfinalGiftCount), remoteAccount, remoteNickname, remoteAvatar);
                            }

                            private void showError(String error) {
                                ToastUtils.showShort(error + "");
                                CommonDialogs.launchDiamondActivity(context, 10);
                            }
                        });
                    }

                    @Override
                    public void onDialogShown(Dialog dialog) {
                        // Opening the gift dialog also launches MyDiamondActivity with
                        // ReplyParcelable("1", 0, 3).
                        LaunchHelper.getInstance().launch(context, MyDiamondActivity.class, new ReplyParcelable("1", 0, 3));
                    }
                });
                break;

            case R.id.user_detail_iv_like:
                //喜欢
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.detail_activity_out);
                userDetailIvLike.startAnimation(animation);
                this.finish();
                this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                // When fromType is 1, a LikeEvent is posted 300 ms later; any other fromType asks
                // the server for match info instead.
                if (parcelable != null && parcelable.fromType == 1) {
                    new Handler().postDelayed(new Runnable() { // 延时退出启动Activity动画
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new LikeEvent());
                        }
                    }, 300);
                } else {
                    requestMatch(parcelable.remoteUid);
                }
                break;
            case R.id.user_detail_iv_dislike:
                //不喜欢
                this.finish();
                this.overridePendingTransition(R.anim.in_animation, R.anim.out_animation);
                new Handler().postDelayed(new Runnable() { // 延时退出启动Activity动画
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new DislikeEvent());
                    }
                }, 300);
                break;
            case R.id.tv_dynamic_comment:
                //动态详情
                Intent intent = new Intent(this, OtherUserDynamicMomentActivity.class);
                // The uid is passed as a Long extra, so a non-numeric uid throws
                // NumberFormatException here.
                intent.putExtra("userId", Long.valueOf(parcelable.remoteUid));
                startActivity(intent);
                break;
        }
    }

    /**
     * Static, so it needs no activity instance; every piece of data comes in as an argument. If
     * imManager is null it returns before sending or saving anything. Otherwise the gift is
     * serialized to JSON as the message content, MessageArrive is posted only on send success, and
     * the gift is saved to preferences right after sendMessage returns, without waiting for either
     * callback.
     */
    public static void sendGiftMessage(String userId, Gift gift, String dialogfinalGiftCount, String remoteAccount, String remoteNickname, String remoteAvatar) {
        if (BaseApplication.imManager == null) {
            return;
        }
        // The fields are the gift id, the gift name, the fixed text "price", the count and the
        // gift image URL.
        PicInfo picInfo = new PicInfo(gift.getGiftId(), gift.getGiftName(), "price", dialogfinalGiftCount, gift.getGiftUrl());
        SendMessageParam param = new SendMessageParam(userId, remoteAccount, remoteNickname,
                remoteAvatar, UserPreference.getId(), new Gson().toJson(picInfo), 1);
        BaseApplication.imManager.sendMessage(param, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean messageInterceptBean) {
                EventBus.getDefault().post(new MessageArrive(userId));
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        // Wrapped in PicInfoData with a first value of 0 before saving.
        UserPreference.saveGiftsContent(new Gson().toJson(new PicInfoData(0, picInfo)));
    }

    /**
     * 显示发视频/语音框
     */
    private void showVideoDialog() {

        // Only one dialog can open per enabled period. Example: open at 0 ms, and the flag comes
        // back at 2000 ms, or earlier if a dialog button is tapped.
        if (videoDialogEnabled) {
            videoDialogEnabled = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoDialogEnabled = true;
                }
            }, 2000);
            View view = getLayoutInflater().inflate(R.layout.user_detail_video_dialog, null);
            TextView tv_video = view.findViewById(R.id.video);
            TextView tv_voice = view.findViewById(R.id.voice);
            // The video option can be hidden by preference, but the voice option is always shown.
            if (UserPreference.isHideVideoBtn()) {
                tv_video.setVisibility(View.GONE);
            }
            TextView btn_cancel = view.findViewById(R.id.btn_cancel);
            final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            // 设置显示动画
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            // The vertical offset is set to the full display height and the width to match the
            // parent.
            wl.y = getWindowManager().getDefaultDisplay().getHeight();
            // 设置显示位置
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 设置显示位置
            dialog.onWindowAttributesChanged(wl);
            // 点击外围不解散
            dialog.setCanceledOnTouchOutside(false);
            // The click listeners are attached after show. Each one re-enables the flag and
            // dismisses the dialog, and the video and voice options also start their call first.
            dialog.show();
            tv_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.startVideoCall(parcelable.remoteUid);
                    videoDialogEnabled = true;
                    dialog.dismiss();
                }
            });
            tv_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.startVoiceCall(parcelable.remoteUid);
                    videoDialogEnabled = true;
                    dialog.dismiss();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoDialogEnabled = true;
                    dialog.dismiss();
                }
            });
        }
    }


    @Override
    protected boolean useImmersionBar() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Marks the user as followed, so the next tap unfollows, and shows the follow_btn image.
     */
    private void showFollowButton() {
        canFollow = false;
        userInfoIvFollow.setImageResource(R.drawable.follow_btn);
    }

    /**
     * Marks the user as not followed, so the next tap follows, and shows the unfollow_btn image.
     */
    private void showUnfollowButton() {
        canFollow = true;
        userInfoIvFollow.setImageResource(R.drawable.unfollow_btn);
    }


    @Override
    public Context getContext() {
        // Returns the context field inherited from the base class.
        return context;
    }

    @Override
    public void showMessage(String message) {
        SnackBarUtil.showShort(mLlRoot, message);
    }

    @Override
    public void setPortrait(String msg) {
        // The online state text worked out by the presenter from isLogin.
        tvLoginType.setText(msg);
    }

    @Override
    public void onStateChanged(boolean isOnlined) {

    }

    @Override
    public void onTip(String message) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public String getRemoteUserId() {
        // A missing parcelable and an empty uid both give null, so the presenter never receives an
        // empty string.
        String remoteUid = parcelable != null ? parcelable.remoteUid : null;
        if (!TextUtils.isEmpty(remoteUid)) {
            return remoteUid;
        }
        return null;
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and replaces the stored reference.
        loadingDialog = LoadingDialog.create(this).showDialog();
    }

    @Override
    public void hideLoading() {
        // The reference is cleared, so the next showLoading creates a new dialog instead of
        // reusing one that was dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showNetError() {
        super.showNetError();
    }


    @Override
    public void showFollowResult() {
        // Reads the flag after onClick's toggle, so false means a follow was just added and true
        // means it was just cancelled. IsFollow carries remoteAccount, which is null if
        // setRemoteAccount has not yet run.
        if (!canFollow) {
            Toast.makeText(this, getString(R.string.user_detail_follow_success), Toast.LENGTH_SHORT).show();
        } else if (canFollow) {
            Toast.makeText(this, getString(R.string.user_detail_follow_cancle), Toast.LENGTH_SHORT).show();
        }
        EventBus.getDefault().post(new IsFollow(remoteAccount));
    }

    @Override
    public void bindUserDetail(UserDetail detail) {
        if (detail != null) {
            // "1" means followed and "0" means not followed. Any other value leaves the button as
            // it is, and a null isFollow throws NullPointerException.
            if (detail.getIsFollow().equals("1")) {
                showFollowButton();
            } else if (detail.getIsFollow().equals("0")) {
                showUnfollowButton();
            }
        }
    }

    @Override
    public void hideTalkBackground() {
        rl_talk_bg.setVisibility(View.GONE);
    }

    @Override
    public void setInviteVideoCount(int count) {
        // The count is concatenated with the unit string, for example 5 gives "5" followed by the
        // unit.
        tv_dionmads.setText(count + context.getString(R.string.invite_video_unit));
    }

    @Override
    public void setRemoteNickname(String remoteNickname) {
        // The raw nickname is kept for gifts and messages, and only the translated text is shown
        // in the three places.
        this.remoteNickname = remoteNickname;
        tv_base_nickname.setText(LocaleTranslator.translate(remoteNickname));
        tv_nickname.setText(LocaleTranslator.translate(remoteNickname));
        toolbarLayout.setTitle(LocaleTranslator.translate(remoteNickname));
    }

    @Override
    public void setAge(String age) {
        tv_age.setText(age);
    }

    @Override
    public void setDistance(String distance) {
        tv_distance.setText(distance);
    }

    @Override
    public void setHeight(String height) {
        // Height is shown only after a value arrives.
        tv_height.setVisibility(View.VISIBLE);
        tv_height.setText(height);
    }

    @Override
    public void setMaritalStatus(String maritalStatus) {
        tv_base_marital_status.setText(LocaleTranslator.translate(maritalStatus));
    }

    @Override
    public void setWeight(String weight) {
        tv_detail_weight.setText(weight);
    }

    @Override
    public void setSign(String sign) {
        tv_detail_sign.setText(LocaleTranslator.translate(sign));
    }

    @Override
    public void setRemoteAvatar(String remoteAvatar) {
        this.remoteAvatar = remoteAvatar;
    }

    @Override
    public void setRemoteAccount(String remoteAccount) {
        this.remoteAccount = remoteAccount;
    }

    @Override
    public void updateSendButtons(boolean isVip) {
        // Hides the call buttons only for non-VIP male viewers and never shows them again.
        if (!isVip && UserPreference.isMale()) {
            ll_send_video.setVisibility(View.GONE);
            ll_send_voice.setVisibility(View.GONE);
        }

    }

    @Override
    public void setOwnWords(String personal_ownwords) {
        // Null and empty text both hide the field.
        if (!TextUtils.isEmpty(personal_ownwords)) {
            tv_ownwords.setVisibility(View.VISIBLE);
            tv_ownwords.setText(LocaleTranslator.translate(personal_ownwords));
        } else {
            tv_ownwords.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTags(String tag1, String tag2, String tag3) {
        // Tags are shown as given, without translation.
        tv_tag1.setText(tag1);
        tv_tag2.setText(tag2);
        tv_tag3.setText(tag3);
    }

    @Override
    public void hideTags() {
        ll_tag.setVisibility(View.GONE);
    }

    @Override
    public void showTags() {
        ll_tag.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBannerImages(List<VideoOrImage> videoOrImages) {
        // A tap opens the short-video player only when that item is a video with a non-empty URL.
        // Taps on images do nothing.
        banner.setOnBannerListener(new BannerListener() {
            @Override
            public void onBannerClick(int position) {
                if (videoOrImages.get(position) != null && videoOrImages.get(position).isVideo() && !TextUtils.isEmpty(videoOrImages.get(position).getVideoUrl())) {
                    Navigator.openShortPlayer(new MessageParams.ShortVideoParams(videoOrImages.get(position).getVideoUrl(), videoOrImages.get(position).getBitmapUrl()));
                }
            }
        });
        // Auto-play is off, so the banner changes only when the user swipes.
        banner.setAutoPlay(false).setImages(videoOrImages).setImageLoader(new GlideBannerLoader()).start();
    }

    @Override
    public void markSayHelloSent() {
        // Blocks further say-hello taps and switches the icon and label to the sent state.
        sayHelloEnabled = false;
        iv_say_hello.setBackgroundResource(R.drawable.userdetail_say_helloed);
        tv_say_hello.setText(context.getString(R.string.helloed));
    }

    private void requestMatch(String userId) {
        // If the match info carries a message with content, that message is sent over IM and
        // MessageArrive is posted on success. Otherwise, if a matched user is present,
        // MatchActivity is opened. Errors are ignored.
        ServerApi.loadMatchInfo(userId, new ResultCallback() {
            @Override
            public void onResult(Object o, boolean isDataEmpty) {
                handleMatchInfo((MatchInfo) o, isDataEmpty);
            }

            public void handleMatchInfo(MatchInfo matchInfo, boolean isDataEmpty) {
                if (matchInfo != null && matchInfo.getMessage() != null && !TextUtils.isEmpty(matchInfo.getMessage().getContent())) {
                    final NettyMessage message = matchInfo.getMessage();
                    // The receiver id is turned into a string by appending "".
                    SendMessageParam param = new SendMessageParam(message.getRecvUserId() + "", message.getRecvUserAccount(), message.getRecvUserName(), message.getRecvUserIcon(),
                            UserPreference.getId(), message.getContent(), 1);
                    BaseApplication.imManager.sendMessage(param, new MessageInterceptCallback() {
                        @Override
                        public void onSuccess(MessageInterceptBean messageInterceptBean) {
                            EventBus.getDefault().post(new MessageArrive(message.getRecvUserId() + ""));
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
                } else {
                    if (matchInfo != null && matchInfo.getMatcherUser() != null) {
                        UserBase remoteUser = matchInfo.getMatcherUser();
                        // This local parcelable hides the field of the same name inside this
                        // block.
                        MatchParcelable parcelable = new MatchParcelable(remoteUser.getGuid(), remoteUser.getAccount(),
                                remoteUser.getNickName(), remoteUser.getIconUrlMininum());
                        LaunchHelper.getInstance().launch(context, MatchActivity.class, parcelable);
                    }
                }
            }

            @Override
            public void onError(String error, boolean logicError) {
            }
        });
    }

    /**
     * Message 1 shows the popup and 2 dismisses it; any other value is ignored. Posting both kinds
     * through this handler runs them in queue order on the handler's looper.
     */
    private Handler popupHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showPopup(true);
                    break;
                case 2:
                    dismissPopup();
                    break;
                default:
                    break;
            }
        }
    };

    @Subscribe
    public void onEvent(NettyMessage message) {
        // Every NettyMessage from EventBus goes through message 1, the same path used by initView.
        popupHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果不是vip ，男 隐藏发消息、发语音和发视频
        if (!UserPreference.isVip() && UserPreference.isMale()) {
            ll_send_msg.setVisibility(View.GONE);
            ll_send_voice.setVisibility(View.GONE);
            ll_send_video.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills every @BindView field from the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void dismissPopup() {
        super.dismissPopup();
    }

    @Override
    protected void showPopup(boolean r) {
        super.showPopup(r);
    }
}
