/*
 * Shows a bottom dialog for sending a gift tied to message msgId, labelled by message type and
 * priced from the saved info for the gift. Confirming closes the dialog and asks the server to
 * send the gift, and the server's status decides what follows. A shortage status opens the diamond
 * screen. A success status sends an IM message carrying the gift as JSON, saves the new balance
 * and shows a toast. A successful IM send then posts a MessageArrive event for the receiver on
 * EventBus.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.util.SharedPreferenceUtil;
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

public class PrivateGiftDialog {
    /**
     * Replaced on each showGiveGiftDialog call.
     */
    private Context context;
    private static String pendingGiftId;
    private static String pendingReceiverId;
    private static String pendingGiftUrl;
    
    /**
     * Builds a fresh dialog on every call. msgId, giftId and remoteUid are held by the confirm
     * listener and go to the server when the user confirms.
     */
    public void showGiveGiftDialog(Context context, String msgId, String giftId,
                                   String remoteUid, String account, String nickName, String avatar, int type) {
        this.context = context;
        pendingGiftId = account;
        pendingReceiverId = avatar;
        pendingGiftUrl = nickName;
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_give_private_message_gift, null);
        dialog.setContentView(view);
        
        TextView tvPrivateType = view.findViewById(R.id.tv_private_type);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        Button btnSure = view.findViewById(R.id.ask_for_gifts_btn_sure);
        TextView tvGiftType = view.findViewById(R.id.tv_gift_type);
        ImageView imgCancel = view.findViewById(R.id.iv_cancel);
        ImageView ivPrivateType = view.findViewById(R.id.iv_private_type);
        
        // Type 2 shows the voice label, 3 picture and 4 video; any other value, such as 0 or 1,
        // shows the word label.
        if (type == 2) {
            tvPrivateType.setText(context.getString(R.string.user_detail_voice));
        } else if (type == 3) {
            tvPrivateType.setText(context.getString(R.string.picture));
        } else if (type == 4) {
            tvPrivateType.setText(context.getString(R.string.video_video));
        } else {
            tvPrivateType.setText(context.getString(R.string.word));
        }
        
        // The name, icon and price shown come from the saved info for giftId. The same name and
        // icon go into the sent message.
        PicInfo picInfo = GiftPreference.getPicInfo(giftId);
        
        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                .url(picInfo.getPicIcon())
                .placeHolder(CommonUtils.getRandomPhotoIcon())
                .error(CommonUtils.getRandomPhotoIcon())
                .imageView(ivPrivateType)
                .build());
        tvGiftType.setText(picInfo.getPicName());
        // The price text is the stored price followed by the unit string; a price of 20 shows as
        // "20" plus that unit.
        tvPrice.setText(picInfo.getPicPrice() + context.getString(R.string.dialog_unit_ask_gift));
        
        
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGiftRequest(msgId, giftId, remoteUid,
                        picInfo.getPicName(),
                        picInfo.getPicIcon(),
                        context,
                        account,
                        nickName, avatar);
                // The dialog closes as soon as the request is issued, so later feedback comes as
                // toasts or a new screen through context, not through the dialog.
                dialog.dismiss();
            }
        });
        
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        showDialog(context, dialog, view, Gravity.BOTTOM);
    }
    
    /**
     * A null result, or a status other than -1 or 1, gives the user no feedback. An error shows
     * the server's message, or the generic send-failed text when that message is empty.
     */
    private void sendGiftRequest(String msgId, String giftId, String remoteUid,
                                 String picName,
                                 String picIcon,
                                 Context context,
                                 String account,
                                 String nickName, String avatar) {
        ServerApi.sendGiftReply(msgId, giftId, remoteUid, new ResultCallback() {
            @Override
            public void onResult(Object result, boolean isSuccess) {
                handleSendResult((ResultMessageType) result, isSuccess);
            }
            
            public void handleSendResult(ResultMessageType sendResultMessage, boolean isSuccess) {
                if (sendResultMessage != null) {
                    int beanStatus = sendResultMessage.getBeanStatus();
                    if (beanStatus == -1) {
                        //礼物钻石不足
                        CommonDialogs.launchDiamondActivity(context, 10);
                        
                    } else if (beanStatus == 1) {
                        //礼物发送成功
                        sendGiftMessage(remoteUid, giftId, "1", picName, picIcon, account, nickName, avatar);
                        // Stores the bean count returned by the server, then passes msgId and
                        // remoteUid to SharedPreferenceUtil.
                        ReplyPreference.saveDionmadsNum(sendResultMessage.getBeanCount());
                        SharedPreferenceUtil.setStringValue(context, msgId, msgId, remoteUid);
                        Toast.makeText(context, context.getString(R.string.gift_send_success), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            
            @Override
            public void onError(String errMsg, boolean isSuccess) {
                Toast.makeText(context, TextUtils.isEmpty(errMsg) ? context.getString(R.string.chat_send_failed) : errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * 发送礼物成功后将礼物信息、单个礼物的类型及礼物数用消息通知对方
     *
     * @param remoteUid the receiver's user id
     * @param giftId    the gift's id
     * @param count   发送礼物数，默认一个
     * @param picName 礼物名称
     */
    public void sendGiftMessage(String remoteUid, String giftId, String count, String picName, String picIcon, String account, String nickName, String avatar) {
        // The gift travels as PicInfo JSON in the message body, carrying id, name, count and icon.
        // sendGiftRequest always passes a count of "1".
        PicInfo picInfo = new PicInfo(giftId, picName, "price", count, picIcon);
        SendMessageParam param = new SendMessageParam(remoteUid, account, nickName, avatar, UserPreference.getId(), new Gson().toJson(picInfo), 1);
        // On success, posts MessageArrive for remoteUid so EventBus subscribers learn a message to
        // that user went out.
        BaseApplication.imManager.sendMessage(param, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean bean) {
                EventBus.getDefault().post(new MessageArrive(remoteUid));
            }
            
            @Override
            public void onFailure(int code, String errMsg) {
                
            }
        });
    }
    
    
    /**
     * Expects the view to be placed already by setContentView, because it casts the view's
     * existing layout params to margin params and edits them.
     */
    private static void showDialog(Context context, Dialog dialog, View view, int gravity) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Width is the screen width less 16dp. For example, a 1080 px screen at density 3 gives
        // 1080 - 48 = 1032 px, with a bottom margin of 24 px.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - dpToPx(context, 16);
        layoutParams.bottomMargin = dpToPx(context, 8);
        view.setLayoutParams(layoutParams);
        // Touching outside does not close the dialog; the cancel icon or the confirm button does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(gravity);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        
        dialog.show();
    }
    
    /**
     * applyDimension multiplies by the display density and the cast drops any fraction: 16dp at
     * density 2.75 gives 44 px, and 5dp at 1.5 gives 7.5, returned as 7.
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
