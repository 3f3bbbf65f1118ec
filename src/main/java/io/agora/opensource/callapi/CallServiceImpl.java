/*
 * Adapts the host app's preferences, network loader, image loader, gift manager, sounds and screen
 * launcher to the ICallService interface that the call component calls into. Most methods delegate
 * in one line. getCallPricePer loads the remote user's detail from the server and gives a non-null
 * listener a price on success, on missing data and on error. sendPrivateMessage sends only for VIP
 * users and posts a MessageArrive event once the IM manager reports success.
 */
package io.agora.opensource.callapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velriren.api.ICallService;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.image.RoundedCornersTransformation;
import com.hello.library.util.LaunchHelper;
import com.hello.library.util.LogUtils;
import com.hello.library.util.Utils;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.common.CallLauncher;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.common.GiftManager;
import com.hello.mj.data.model.HostInfo;
import com.hello.mj.data.model.UserDetailforOther;
import com.hello.mj.data.preference.AnchorPreference;
import com.hello.mj.data.preference.ReplyPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.MessageArrive;
import com.hello.mj.parcelable.ReplyParcelable;
import com.hello.mj.ui.chat.ReplyDialogActivity;
import com.hello.mj.ui.dialog.GiftDialogActivity;
import com.hello.mj.ui.reply.activity.MyDiamondActivity;
import com.hello.mj.ui.reply.activity.VipActivity;
import com.hello.mj.ui.reply.activity.VipNewActivity;
import com.im.room.model.MessageInterceptBean;
import com.im.room.model.SendMessageParam;
import com.im.room.net.MessageInterceptCallback;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

import unnamed.MessageParams;
import unnamed.Navigator;
import unnamed.ResultCallback;
import unnamed.ServerApi;

public class CallServiceImpl implements ICallService {

    @Override
    public int getGender() {
        // Male is encoded as 0 and anything else as 1; videoCallCameraDefaultOpen depends on 1
        // meaning female.
        return UserPreference.isMale() ? 0 : 1;
    }

    @Override
    public boolean isVip() {
        return UserPreference.isVip();
    }

    @Override
    public boolean videoCallCameraDefaultOpen() {
        return getGender() == 1;//女性用户默认打开摄像头
    }

    @Override
    public int getDiamondBalance() {
        return ReplyPreference.getDionmadsNum();
    }

    @Override
    public void updateDiamondBalance(int balance) {
        ReplyPreference.saveDionmadsNum(balance);
    }

    @Override
    public void getCallPricePer(long userId, FetchCallPriceListener listener) {
        // This logs the locally cached anchor prices, which are not what the listener receives;
        // the listener gets the prices loaded from the server below.
        LogUtils.e("获取主播价格：videoPrice:" + AnchorPreference.getPrice() + ",voicePrice:" + AnchorPreference.getAudioPrice());
        ServerApi.loadUserDetail(String.valueOf(userId), new ResultCallback<UserDetailforOther>() {
            @Override
            public void onResult(UserDetailforOther result, boolean refreshed) {
                if (result != null && result.getUserDetail() != null && result.getUserDetail().getHostInfo() != null) {
                    HostInfo info = result.getUserDetail().getHostInfo();
                    if (listener != null){
                        // The video price is narrowed to int by the cast, while the audio price is
                        // passed as returned.
                        listener.onFetchCallPriceSuccess((int) info.getPrice(), info.getAudioPrice());
                    }
                } else {
                    if (listener != null) {
                        // Any missing level (result, user detail or host info) falls back to 30
                        // for both video and audio, the same values onError uses.
                        listener.onFetchCallPriceSuccess(30, 30);
                    }
                }
            }

            @Override
            public void onError(String message, boolean refreshed) {
                if (listener != null) {
                    listener.onFetchCallPriceSuccess(30, 30);
                }
            }
        });
    }

    @Override
    public String getGiftSvgaPath(String giftId) {
        return GiftManager.getInstance().getSvgaPath(giftId);
    }

    @Override
    public void getGiftIcon(String giftId, DownloadGiftDrawableListener listener) {
        GiftManager.getInstance().loadGiftDrawable(giftId, giftDrawable -> {
            if (listener != null){
                listener.onDownloadSuccess(giftDrawable);
            }
        });
    }

    @Override
    public void loadImage(Context context, String url, ImageView target) {
        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder().url(url).imageView(target).build());
    }

    @Override
    public void loadRoundedImage(Context context, String url, ImageView target, int cornerRadius) {
        // The rounded-corner transform is added to the same builder chain as loadImage, so only
        // the corner treatment differs.
        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                .url(url).imageView(target)
                .transform(new RoundedCornersTransformation(context, cornerRadius, 0))
                .build());
    }

    @Override
    public void startCallInviteSound(boolean dialedInvite) {
        CommonUtils.playStartSound();
    }

    @Override
    public void stopCallInviteSound() {
        CommonUtils.stopSound();
        LogUtils.e("stopCallInviteSound...");
    }

    @Override
    public void showRechargeDialog(Context context, long userId, long remoteUserId) {
        Intent intent = new Intent(context, ReplyDialogActivity.class);
        // NEW_TASK is needed because the passed context may not be an Activity, and starting an
        // activity from a non-activity context requires it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void showGiveGiftDialog(Context context, long channelId, long volumeSign, String remoteNickname, String remoteAvatar) {
        GiftDialogActivity.start(context, remoteNickname, remoteAvatar, channelId, volumeSign);
    }

    @Override
    public int getVideoProfile() {
        // 360 is a key of RtcEngineConfig.agoraVideoProfileMap, so the encoder resolves to
        // 640x360.
        return 360;
    }

    @Override
    public void interceptVip() {
        // A preference flag picks which of the two VIP pages opens; both are launched from the
        // application context.
        if (UserPreference.isShowNewVip()){
            LaunchHelper.getInstance().launch(Utils.getApp(), VipNewActivity.class);
        }else {
            LaunchHelper.getInstance().launch(Utils.getApp(), VipActivity.class);
        }
    }

    @Override
    public void interceptNobleStar() {

    }

    @Override
    public void interceptBalance() {
        //余额不足跳钻石积分兑换页面
        LaunchHelper.getInstance().launch(Utils.getApp(), MyDiamondActivity.class, new ReplyParcelable("1", 0, 3));
    }

    @Override
    public void sendPrivateMessage(String userId, String userNickname, String userAvatar, String content, Serializable serializable) {
        // Non-VIP users return here with no message sent and no callback or event.
        if (!UserPreference.isVip()){
            return;
        }
        if (BaseApplication.imManager != null){
            SendMessageParam sendMessageParam = new SendMessageParam(userId, userId, userNickname, userAvatar, UserPreference.getId(), content, 1);
            BaseApplication.imManager.sendMessage(sendMessageParam, new MessageInterceptCallback() {
                @Override
                public void onSuccess(MessageInterceptBean messageInterceptBean) {
                    // Subscribers are told a message arrived for this userId only after the IM
                    // layer confirms the send.
                    EventBus.getDefault().post(new MessageArrive(userId));
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {

                }
            });
        }
    }

    @Override
    public long getUserId() {
        // An empty or null id becomes "0", so the result is 0; a non-numeric stored id makes
        // Long.parseLong throw NumberFormatException.
        return Long.parseLong(!TextUtils.isEmpty(UserPreference.getId()) ? UserPreference.getId() : "0");
    }

    @Override
    public void onCallActivityFinish(long channelId, String remoteNickname, String remoteAvatar, Serializable serializable) {
        CallLauncher.lockScreen();
        // The same channelId serves as the numeric id and, converted to a string, as the second
        // chat parameter.
        Navigator.openChat(new MessageParams.ChatParams(channelId, channelId + "", remoteNickname, remoteAvatar));
    }

    @Override
    public void onCallConnected(String uuid, Serializable serializable) {

    }

    @Override
    public boolean isAnchor() {
        // This implementation reports the current user as never being an anchor.
        return false;
    }
}
