/*
 * Shows a gift confirmation dialog for one stored gift. On confirmation it asks the server to
 * charge diamonds for the gift, and when the charge goes through it sends the gift to the chat
 * peer as an IM message. showGiftDialog reads the gift from GiftPreference and the balance from
 * ReplyPreference. sendGiftRequest reads the server's bean status and either opens the diamond
 * page or calls sendGiftMessage and stores the new balance. sendGiftMessage sends the gift
 * serialized as JSON message content and posts MessageArrive for the peer on success.
 */
package com.hello.mj.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.util.ToastUtils;
import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.data.model.PicInfo;
import com.hello.mj.data.model.ResultMessageType;
import com.hello.mj.data.preference.GiftPreference;
import com.hello.mj.data.preference.ReplyPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.MessageArrive;
import com.im.room.model.MessageInterceptBean;
import com.im.room.model.SendMessageParam;
import com.im.room.net.MessageInterceptCallback;

import org.greenrobot.eventbus.EventBus;

import unnamed.ResultCallback;
import unnamed.ServerApi;

public class GiftSendDialog {
    /**
     * The static fields are overwritten on every showGiftDialog call: picIcon receives account,
     * picPrice nickName and picId avatar. They therefore hold only the latest call's values and
     * are shared by all instances.
     */
    private static String picId;
    private Context context;
    private static String picIcon;
    private static String picPrice;

    public void showGiftDialog(Context context, final String msgId, final String giftId, final String remoteUid, final String account, final String nickName, final String avatar, final int messageType) {
        this.context = context;
        picIcon = account;
        picPrice = nickName;
        picId = avatar;
        final Dialog gmDialog = new Dialog(context, R.style.BottomDialog);
        final View gmView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_giving, null);
        gmDialog.setContentView(gmView);
        TextView tv_price = gmView.findViewById(R.id.tv_price);
        TextView tv_balance = gmView.findViewById(R.id.tv_balance);
        TextView tv_send = gmView.findViewById(R.id.tv_send);
        ImageView iv_picPic = gmView.findViewById(R.id.iv_picture);
        ImageView iv_cancel = gmView.findViewById(R.id.iv_cancel);
        // The result is used without a null check, so giftId must name a gift stored in
        // GiftPreference.
        final PicInfo picInfo = GiftPreference.getPicInfo(giftId);
        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                .url(picInfo.getPicIcon())
                .placeHolder(CommonUtils.getRandomPhotoIcon())
                .error(CommonUtils.getRandomPhotoIcon())
                .imageView(iv_picPic)
                .build());
        // The price label appends the localized unit text to the gift's price. The balance is the
        // locally stored diamond count, not a fresh server value.
        tv_price.setText(picInfo.getPicPrice() + context.getString(R.string.dialog_unit_ask_gift));
        tv_balance.setText("" + ReplyPreference.getDionmadsNum());
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler closes the dialog as soon as sendGiftRequest returns, whatever the
                // server later answers.
                sendGiftRequest(msgId, giftId, remoteUid, picInfo.getPicName(), picInfo.getPicIcon(), context, gmDialog, account, nickName, avatar);
                gmDialog.dismiss();
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gmDialog.dismiss();
            }
        });
        // Shows the dialog at the bottom; here touches outside it are ignored, unlike the dialogs
        // in CommonDialogs.
        setupDialogLayout(context, gmDialog, gmView, Gravity.BOTTOM);
    }

    /**
     * 请求赠送礼物，并按返回的扣费状态处理
     */
    private void sendGiftRequest(String msgId, final String giftId, final String remoteUid, final String picName, final String picUrl, final Context context, final Dialog gmDialog, final String account, final String nickName, final String avatar) {
        ServerApi.sendGiftReply(msgId, giftId, remoteUid, new ResultCallback<ResultMessageType>() {
            @Override
            public void onResult(ResultMessageType resultMessageType, boolean isCache) {
                handleGiftResult(resultMessageType, isCache);
            }

            public void handleGiftResult(ResultMessageType resultMessageType, boolean isCache) {
                // Only statuses -1 and 1 do anything; a null result or any other status leaves the
                // balance unchanged and shows nothing.
                if (resultMessageType != null) {
                    int beanStatus = resultMessageType.getBeanStatus();
                    if (beanStatus == -1) {
                        // launchDiamondActivity ignores the 10 passed here.
                        CommonDialogs.launchDiamondActivity(context, 10);//显示钻石余额不足，去获取钻石的页面
                        gmDialog.dismiss();
                    } else if (beanStatus == 1) {//发送礼物消息
                        // The message is sent with a count of "1" before the new balance from
                        // getBeanCount is stored.
                        sendGiftMessage(remoteUid, giftId, "1", picName, picUrl, account, nickName, avatar);
                        //已经扣除钻石则修改钻石的余额
                        ReplyPreference.saveDionmadsNum(resultMessageType.getBeanCount());
                        Toast.makeText(context, context.getString(R.string.gift_send_success), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(String error, boolean isConnected) {
                // Falls back to the generic send-failed string when the server gives an empty or
                // null error.
                ToastUtils.showShort(TextUtils.isEmpty(error) ? ResUtils.getString(R.string.chat_send_failed) : error);

            }

        });
    }

    /**
     * 发送礼物信息
     */
    public void sendGiftMessage(final String remoteUid, final String giftId, final String count, final String picName, final String picUrl, final String account, final String nickName, final String avatar) {
        // The literal "price" fills the PicInfo price slot. Count and the gift's id, name and icon
        // travel in the JSON that Gson builds below, which becomes the message body.
        PicInfo picInfo = new PicInfo(giftId, picName, "price", count, picUrl);
        SendMessageParam sendMessageParam = new SendMessageParam(remoteUid, account, nickName, avatar, UserPreference.getId(), new Gson().toJson(picInfo), 1);
        // On success, MessageArrive for the peer is posted on the default EventBus; onFailure does
        // nothing.
        BaseApplication.imManager.sendMessage(sendMessageParam, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean interceptBean) {
                EventBus.getDefault().post(new MessageArrive(remoteUid));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }

        });
    }

    /**
     * from bottom to up
     */
    private static void setupDialogLayout(Context context, Dialog dialog, View view, int gravity) {
        // Sizing matches CommonDialogs: screen width less 16dp and an 8dp bottom margin. Gravity
        // comes from the caller, and the slide animation is applied before show.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int margins = 16;
        int marginsBottom = 8;
        layoutParams.width = screenWidth - dipToPx(context, margins);
        layoutParams.bottomMargin = dipToPx(context, marginsBottom);
        view.setLayoutParams(layoutParams);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(gravity);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    public static int dipToPx(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
