/*
 * Renders each incoming chat message from the other party into one shared row layout. The message
 * can become a withdrawal notice, a gift card, a QA or voice clip, a voice or video call
 * invitation with a live countdown, plain or linked text, or a locked or unlocked private image or
 * video. bindMessage picks the form from the content's shape, then extendType and type, and turns
 * every other block of the recycled row off or on. Invitation countdowns keep their latest timers
 * in two fields that timerHandler cancels, and the user's answer goes to the server through
 * reportCallStatus. Delayed runnables and timer ticks first check isBoundTo, because the holder
 * may be showing another message by then.
 */
package com.hello.mj.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.library.adapter.provider.ItemViewProvider;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.util.DateTimeUtil;
import com.hello.library.util.DeviceUtil;
import com.hello.library.util.LaunchHelper;
import com.hello.library.util.SharedPreferenceUtil;
import com.hello.library.widget.ChatImageView;
import com.hello.mj.R;
import com.hello.mj.common.CallLauncher;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.common.GiftSendDialog;
import com.hello.mj.common.PrivateGiftDialog;
import com.hello.mj.common.ResUtils;
import com.hello.mj.common.VoicePlayer;
import com.hello.mj.data.model.BaseModel;
import com.hello.mj.data.model.PicInfo;
import com.hello.mj.data.model.QaMessage;
import com.hello.mj.data.model.QaMsg;
import com.hello.mj.data.preference.GiftPreference;
import com.hello.mj.data.preference.SwitchPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.QAEvent;
import com.hello.mj.event.SeeDetailEvent;
import com.hello.mj.parcelable.PrivateMessageParcelable;
import com.hello.mj.ui.detail.CircleImageTransform;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;

import org.greenrobot.eventbus.EventBus;

import unnamed.LocaleTranslator;
import unnamed.MessageParams;
import unnamed.Navigator;
import unnamed.ResultCallback;
import unnamed.ServerApi;

/**
 * One instance serves every row of this kind, so its fields (click time, timers, answered ids) are
 * shared by all rows. The adapter asks isViewType whether a message belongs here, inflates
 * getItemViewLayoutResId, then calls convert for each bind.
 */
public class LeftChatItemProvider  implements ItemViewProvider {
    /**
     * Loaded into the avatar view of every row, and also passed as the avatar to
     * CallLauncher.startCall when an invitation is accepted, in place of the message's own
     * fromAvatar.
     */
    private String avatarUrl;
    /**
     * Used for strings, resources, image loading, starting the link intent and opening the
     * dialogs.
     */
    private Context context;
    /**
     * Only tested for null in dispatchCall. While it is null, hostCallTag 1 accepts and every
     * call-back tap start nothing.
     */
    private androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * A single timestamp for all rows, so an accept or call-back tap in any row blocks accept and
     * call-back taps in every row for the next 2000 ms.
     */
    private long lastClickTime = 0;
    /**
     * Read at position - 1 to get the previous message's time for the separator. The list is held
     * by reference, so it must stay the list the adapter indexes with the same positions.
     */
    private List<com.im.room.database.model.Message> messages;
    /**
     * Ids of the invitations the user accepted, or refused while part-elapsed. A fresh invitation's
     * timer reports status "3" when it finishes only if its id is not here.
     */
    private final Set<String> answeredInvites = new HashSet<>();
    /**
     * Holds the timer of the most recently bound fresh invitation (age at most 2000 ms). Binding
     * another fresh invitation replaces the reference, and the earlier timer keeps counting on its
     * own.
     */
    private CountDownTimer autoRejectTimer;
    /**
     * Holds the timer of the most recently bound part-elapsed invitation, that is, one whose age
     * is between 2000 and 30000 ms when bound.
     */
    private CountDownTimer remainingTimer;
    /**
     * new Handler() attaches to the looper of the thread that builds the provider, so it must be
     * built on a looper thread such as the UI thread. Messages sent from the refuse buttons are
     * queued and handled after the click handler returns.
     */
    private Handler timerHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // what 1 and 2 act the same: for each timer field that is not null, cancel it, run its
            // onFinish directly, then clear the field.
            switch (message.what) {
                case 1:
                    if(autoRejectTimer != null){
                        // Cancelling first stops the countdown from delivering its own onFinish
                        // later, so the call on the next line is the one that resets the buttons.
                        autoRejectTimer.cancel();
                        autoRejectTimer.onFinish();
                        autoRejectTimer = null;
                    }
                    if (remainingTimer != null ){
                        remainingTimer.cancel();
                        remainingTimer.onFinish();
                        remainingTimer = null;
                    }
                    break;
                case 2:
                    if(autoRejectTimer != null) {
                        autoRejectTimer.cancel();
                        autoRejectTimer.onFinish();
                        autoRejectTimer = null;
                    }
                    if (remainingTimer != null ){
                        remainingTimer.cancel();
                        remainingTimer.onFinish();
                        remainingTimer = null;
                    }
                    break;
            }
        }
    };


    /**
     * The item is cast straight to Message, so the adapter must hold only Message items, or the
     * cast throws ClassCastException.
     */
    @Override
    public boolean isViewType(Object item, int position) {
        return isDisplayable((com.im.room.database.model.Message)item, position);
    }


    /**
     * Every message kind shares this one layout, which is why bindMessage sets the visibility of
     * each block on every bind: a recycled row keeps whatever the last message turned on.
     */
    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_text_left;
    }


    /**
     * Same cast as isViewType; all rendering is in bindMessage.
     */
    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        bindMessage((com.im.room.database.model.Message)item,position,holder);
    }


    /**
     * Stores the references as given. The messages list is not copied, so later additions by the
     * adapter are visible to the time separator.
     */
    public LeftChatItemProvider(Context context, String avatarUrl, androidx.fragment.app.FragmentManager fragmentManager, List<com.im.room.database.model.Message> messages) {
        super();
        this.context = context;
        this.avatarUrl=avatarUrl;
        this.fragmentManager=fragmentManager;
        this.messages=messages;
    }



    /**
     * Accepts a message when its type is 1 or 4, or its extendType is 3, and only when its flag is
     * 0. For example, type 2 with extendType 3 and flag 0 is accepted, while type 1 with flag 1 is
     * rejected.
     */
    public boolean isDisplayable(com.im.room.database.model.Message item, int position) {
        return (item.getType() == 1
                || item.getExtendType() == 3
                || item.getType() == 4)
                && item.getFlag() == 0;
    }


    /**
     * Order matters: the content is rewritten and the holder tagged before anything else. Then the
     * withdrawal state and avatar are handled, the time separator is set, and finally one content
     * block is chosen. Each block hides the others because the holder is reused.
     */
    public void bindMessage(final com.im.room.database.model.Message message, int position, final RecyclerViewHolder holder) {

        // Replaces every "%s" with the other_user string and writes the result back into the
        // message. Later binds of the same object therefore find nothing to replace.
        if(!TextUtils.isEmpty(message.getContent())&&message.getContent().contains("%s")){
            message.setContent(message.getContent().replaceAll("%s",ResUtils.getString(R.string.other_user)));
        }
        final ImageView item_chat_text_avatar_left = holder.getView(R.id.item_chat_text_avatar_left);
        // Tags the holder with this exact message object. isBoundTo compares against this tag, so
        // it must be set before any runnable or timer below is created.
        holder.getView(R.id.item_chat_text_revocation).setTag(message);

        //show the revocation notice for a withdrawn message
        int withdraw = message.getWithdraw();
        // A withdrawn message gets special handling the first time it is seen: the other content
        // shows briefly, and the notice replaces it after a random delay. On every later bind the
        // notice shows at once.
        if (withdraw == 1) {
            // Delay in seconds before the notice appears. It stays 0 unless this is the first
            // sighting of this message id.
            int i = 0;
            // The first sighting of this id is recorded immediately, so each withdrawn message
            // plays the delayed reveal only once.
            if (UserPreference.isFirstInfoChat(message.getMsgId())){
                UserPreference.setFirstIntoChat(message.getMsgId());
                Random random=new Random();
                // nextInt(4) returns 0 to 3, so i is 2 to 5 and the notice appears 2000 to 5000 ms
                // later.
                i=2+random.nextInt(4);
                ImageLoaderUtil.getInstance().loadImage(context,new ImageLoader.Builder()
                        .placeHolder(CommonUtils.getRandomCircleIcon())
                        .error(CommonUtils.getRandomCircleIcon())
                        .url(avatarUrl)
                        .imageView(item_chat_text_avatar_left)
                        .build());
                // Only this local changes. Because it is no longer 1, the withdraw != 1 checks in
                // the text branch let the text bubble show until the delayed runnable hides it.
                withdraw=2;
            }
           if (i==0){
               // Shows the notice and hides the avatar, the invitation card and the text bubble.
               // Other blocks, such as a gift card, are left as the branches below set them.
               holder.setVisibility(R.id.item_chat_text_revocation, true);
               holder.setText(R.id.item_chat_text_revocation, context.getString(R.string.revocation));

               item_chat_text_avatar_left.setVisibility(View.GONE);
               holder.setVisibility(R.id.item_chat_send_video_left,false);
               holder.setVisibility(R.id.item_chat_text_left,false);
           }else {
               // The runnable keeps a reference to the holder and changes it after the delay, if
               // the holder still shows this message.
               new Handler().postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       // Skips the update if the holder was rebound to another message during the
                       // delay, so the notice never lands on the wrong row.
                       if (!isBoundTo(holder, message)) return;
                       holder.setVisibility(R.id.item_chat_text_revocation, true);
                       holder.setText(R.id.item_chat_text_revocation, context.getString(R.string.revocation));

                       item_chat_text_avatar_left.setVisibility(View.GONE);
                       holder.setVisibility(R.id.item_chat_send_video_left,false);
                       holder.setVisibility(R.id.item_chat_text_left,false);
                   }
               },i*1000);
           }
        }else {
            // The notice is hidden and the avatar restored because a recycled holder may still
            // show a previous message's withdrawn state.
            holder.setVisibility(R.id.item_chat_text_revocation, false);

            if (item_chat_text_avatar_left != null) {
                item_chat_text_avatar_left.setVisibility(View.VISIBLE);
                ImageLoaderUtil.getInstance().loadImage(context,new ImageLoader.Builder()
                        .placeHolder(CommonUtils.getRandomCircleIcon())
                        .error(CommonUtils.getRandomCircleIcon())
                        .url(avatarUrl)
                        .imageView(item_chat_text_avatar_left)
                        .build());
            }
        }

        //receiving the video invitation
        final TextView item_chat_send_video_tv_countdown_left = holder.getView(R.id.item_chat_send_video_tv_countdown_left);
        final ImageView item_chat_send_video_iv_left = holder.getView(R.id.item_chat_send_video_iv_left);
        final TextView item_chat_send_video_tv_price_left = holder.getView(R.id.item_chat_send_video_tv_price_left);
        final TextView item_chat_send_video_tv_charge_left = holder.getView(R.id.item_chat_send_video_tv_charge_left);
        final TextView item_chat_send_video_tv_refuse_left = holder.getView(R.id.item_chat_send_video_tv_refuse_left);
        final TextView item_chat_send_video_tv_callback_left = holder.getView(R.id.item_chat_send_video_tv_callback_left);
        final TextView item_chat_send_video_tv_accept_left = holder.getView(R.id.item_chat_send_video_tv_accept_left);
        final TextView item_chat_send_video_tv_left = holder.getView(R.id.item_chat_send_video_tv_left);
        //private message item chat
        final ImageView item_chat_private_message_iv_left = holder.getView(R.id.item_chat_private_message_iv_left);
        //send text message
        final ImageView iv_send_text = holder.getView(R.id.iv_send_text);
        final TextView item_chat_private_message_tv_left = holder.getView(R.id.item_chat_private_message_tv_left);
        final TextView tv_send_type = holder.getView(R.id.tv_send_type);
        final TextView tv_send_text_click = holder.getView(R.id.tv_send_text_click);
        final TextView item_chat_send_video_tv = item_chat_send_video_tv_left;
        final TextView item_chat_private_message_tv_callback = holder.getView(R.id.item_chat_private_message_tv_callback_left);

        final ChatImageView item_chat_image_left= holder.getView(R.id.item_chat_image_left);
        final RelativeLayout item_chat_private_image_left=holder.getView(R.id.item_chat_private_image_left);

        //private video message
        final ImageView private_video_lock_iv_left = holder.getView(R.id.private_video_lock_iv_left);
        final RelativeLayout item_private_video_unlock_left = holder.getView(R.id.item_private_video_unlock_left);

        //Voice chat
        ImageView item_chat_voice_iv = holder.getView(R.id.item_chat_voice_left);
        TextView item_chat_voice_tv_duration = holder.getView(R.id.item_chat_voice_left_duration);
        LinearLayout item_chat_voice_ll = holder.getView(R.id.item_chat_voice_left_ll);
        holder.getView(R.id.item_chat_view_bottom);
        //Gift chat
        final LinearLayout item_chat_ll_left_send_gifts = holder.getView(R.id.item_chat_ll_left_send_gifts);
        final ImageView item_chat_iv_left_gifts=holder.getView(R.id.item_chat_iv_left_gifts);
        final TextView item_chat_tv_left_meinv_or_shuaige = holder.getView(R.id.item_chat_tv_left_meinv_or_shuaige);
        final TextView tv_gifts_num_left = holder.getView(R.id.item_chat_tv_left_gifts_num);

        //QA Voice chat
        LinearLayout item_chat_voice_ll_qa_keyi = holder.getView(R.id.item_chat_voice_left_ll_qa_voice);
        ImageView item_chat_voice_iv_qa = holder.getView(R.id.item_chat_voice_iv_qa_left);
        TextView item_chat_voice_tv_duration_qa = holder.getView(R.id.item_chat_voice_tv_qa_time);

        if (item_chat_text_avatar_left != null) {

            // Any avatar tap posts an empty SeeDetailEvent. Which profile to open is left to
            // whoever subscribes.
            item_chat_text_avatar_left.setOnClickListener(v->{
                EventBus.getDefault().post(new SeeDetailEvent());
            });
         }

        if (message != null) {

            // Integer division floors the gap to whole minutes, so the time shows only from 6
            // minutes up. For example, a 359000 ms gap gives 5, which is hidden, and a 360000 ms
            // gap gives 6, which is shown.
            if (position > 0) {
                com.im.room.database.model.Message lastmessage = messages.get(position - 1);
                long lastTime = lastmessage.getCreateTime();

                if ((message.getCreateTime() - lastTime) / 1000 / 60 > 5) {//每两个消息间隔大于5分钟才显示时间
                    holder.getView(R.id.item_chat_text_time_left).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_text_time_left, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
                } else {
                    TextView item_chat_text_time_left = holder.getView(R.id.item_chat_text_time_left);
                    if (item_chat_text_time_left != null) {
                        item_chat_text_time_left.setVisibility(View.GONE);//不显示时间
                    }
                }
            } else {
                // The first row always shows its time, since there is no earlier message to
                // compare with.
                holder.getView(R.id.item_chat_text_time_left).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_text_time_left, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));

            }
            // Content holding both a '{' and a '}' that parses into PicInfo is taken as gift
            // JSON. This check runs before every extendType branch, so such content never
            // reaches them.
            if (message.getContent().contains("{") && message.getContent().contains("}") && parsePicInfo(message.getContent()) != null) {
                // Hides every other block before showing the gift card, since the row may be
                // recycled from any other kind.
                holder.setVisibility(R.id.item_chat_text_left, false);
                holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                holder.setVisibility(R.id.item_chat_private_message_left, false);
                holder.setVisibility(R.id.item_private_video_unlock_left, false);
                holder.setVisibility(R.id.item_chat_private_image_left, false);

                holder.setVisibility(R.id.item_chat_send_video_left, false);
                item_chat_ll_left_send_gifts.setVisibility(View.VISIBLE);
                // The content is parsed a second time here; the result matches the one tested
                // above.
                PicInfo picInfo =parsePicInfo(message.getContent());

                if (picInfo!=null){
                    ImageLoaderUtil.getInstance().loadImage(context,new ImageLoader.Builder()
                            .url(picInfo.getPicIcon())
                            .placeHolder(0)
                            .error(0)
                            .imageView(item_chat_iv_left_gifts)
                            .build());
                    // The greeting follows the current user's own isMale flag from UserPreference,
                    // not the sender's.
                    if(UserPreference.isMale()){
                        item_chat_tv_left_meinv_or_shuaige.setText(context.getString(R.string.hi_boy));
                    }else {
                        item_chat_tv_left_meinv_or_shuaige.setText(context.getString(R.string.hi_girl));
                    }
                    // With picNum 3, the label is "3", then the one string, then the picName.
                    tv_gifts_num_left.setText(picInfo.getPicNum()+context.getString(R.string.one)+picInfo.getPicName());
                }

           } else {

                // Clears a gift card left over from an earlier bind of this holder.
                if (item_chat_ll_left_send_gifts!=null){
                    item_chat_ll_left_send_gifts.setVisibility(View.GONE);
                }
                final String name = message.getFromNickName();
                final String avatar = message.getFromAvatar();
                final String uid = message.getFromAccount();
                // Final copies so the click listeners and timers created below can capture them.
                final String nickName=name;
                final String callerUid = String.valueOf(message.getFromUid());
                final int extendType = message.getExtendType();
                // The hostCallTag decides how accept starts a call: 0 uses CallLauncher.startCall,
                // 1 uses dispatchCall, and any other value starts nothing (the answer is still
                // reported).
                final int i = message.getHostCallTag();

                    // Runs for every non-gift message before the type branches. With hostPrice
                    // "20", the price label reads "20" followed by the invite_video_unit string.
                    // Only the invitation card shows it, and only when the switch below allows.
                    Map<String, String> ext = message.getExt();
                    if (ext != null) {
                        String hostPrice = ext.get("hostPrice");
                        if (!TextUtils.isEmpty(hostPrice)) {
                            item_chat_send_video_tv_price_left.setText(hostPrice + context.getString(R.string.invite_video_unit));
                        }
                    }

                 // extendType 19 is checked first, so a QA message whose content also holds ".mp3"
                 // takes this branch and not the plain voice branch.
                 if (extendType == 19) {
                         //QA Voice message
                         item_chat_voice_ll_qa_keyi.setVisibility(View.VISIBLE);
                         item_chat_voice_iv_qa.setVisibility(View.VISIBLE);
                         item_chat_voice_tv_duration_qa.setVisibility(View.VISIBLE);
                         holder.setVisibility(R.id.item_chat_text_left, false);
                         holder.setVisibility(R.id.item_chat_send_video_left, false);
                         String qaContent = message.getQaContent();
                         if (!TextUtils.isEmpty(qaContent)){
                             // One parsed QaMessage serves both the event below and the play
                             // button, whose listener captures it.
                             QaMessage qaMessage = new Gson().fromJson(qaContent, QaMessage.class);
                             if (qaMessage != null){
                                 QaMsg qaMsg=new QaMsg(message.getMsgId(),message.getFromAccount(),1);
                                 // While qaClickStatus stays 0, each bind posts the event again,
                                 // so scrolling the row back into view repeats it. The QaMsg
                                 // carries the message id, the sender account and 1.
                                 if (message.getQaClickStatus()==0){
                                     EventBus.getDefault().post(new QAEvent(qaMessage,message.getFromAccount(), message.getFromUid(),qaMsg));
                                 }

                                 // An audioDuration of 7 is shown as "7'".
                                 item_chat_voice_tv_duration_qa.setText(TextUtils.concat(message.getAudioDuration() + "","'").toString());
                                 item_chat_voice_ll_qa_keyi.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         // The question content is handed to VoicePlayer with this
                                         // row's icon view. When playback finishes, the icon is
                                         // reset to the still sound_wave_left3 frame.
                                         VoicePlayer.getInstance().play(qaMessage.getQuestionContent(), item_chat_voice_iv_qa,context,true, new VoicePlayer.OnPlayListener() {
                                             @Override
                                             public void onFinished() {
                                                 item_chat_voice_iv_qa.setImageResource(R.drawable.sound_wave_left3);
                                             }
                                         });

                                     }
                                 });
                             }

                         }
                     }else if (message.getContent().contains(".mp3")) {
                     //Voice message
                     item_chat_voice_ll_qa_keyi.setVisibility(View.VISIBLE);
                     item_chat_voice_iv_qa.setVisibility(View.VISIBLE);
                     item_chat_voice_tv_duration_qa.setVisibility(View.VISIBLE);
                     holder.setVisibility(R.id.item_chat_text_left, false);
                     holder.setVisibility(R.id.item_chat_send_video_left, false);
                     item_chat_voice_tv_duration_qa.setText(TextUtils.concat(String.valueOf(5) + "","'").toString());
                     item_chat_voice_ll_qa_keyi.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             VoicePlayer.getInstance().play(message.getContent(), item_chat_voice_iv_qa,context,true, new VoicePlayer.OnPlayListener() {
                                 @Override
                                 public void onFinished() {
                                     item_chat_voice_iv_qa.setImageResource(R.drawable.sound_wave_left3);
                                 }
                             });

                         }
                     });
                 }

                // A separate if, so extendType 9 also continues into the type chain below and
                // lands in the text branch. Here it only posts the QAEvent, passing callerUid as a
                // string.
                if (extendType==9){
                    String qaContent = message.getQaContent();
                    if (!TextUtils.isEmpty(qaContent)){
                        QaMessage qaMessage = new Gson().fromJson(qaContent, QaMessage.class);
                        if (qaMessage != null){
                            QaMsg qaMsg=new QaMsg(message.getMsgId(),message.getFromAccount(),1);
                            if (message.getQaClickStatus()==0){
                                EventBus.getDefault().post(new QAEvent(qaMessage,message.getFromAccount(),callerUid,qaMsg));
                            }
                        }
                    }
                }

                //gift chat
                if (extendType==5){
                    holder.setVisibility(R.id.item_chat_text_left, false);
                    holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                    holder.setVisibility(R.id.item_chat_private_message_left, false);
                    holder.setVisibility(R.id.item_private_video_unlock_left, false);
                    holder.setVisibility(R.id.item_chat_private_image_left, false);
                    holder.setVisibility(R.id.item_chat_send_video_left, false);
                    item_chat_ll_left_send_gifts.setVisibility(View.VISIBLE);
                    // When the lookup returns null, the card is still shown, but its icon and
                    // labels are not set on this bind.
                    PicInfo picInfo=GiftPreference.getPicInfo(message.getGiftId());
                    if (picInfo!=null){
                        ImageLoaderUtil.getInstance().loadImage(context,new ImageLoader.Builder()
                                .url(picInfo.getPicIcon())
                                .placeHolder(0)
                                .error(0)
                                .imageView(item_chat_iv_left_gifts)
                                .build());
                        if(UserPreference.isMale()){
                            item_chat_tv_left_meinv_or_shuaige.setText(context.getString(R.string.hi_boy));
                        }else {
                            item_chat_tv_left_meinv_or_shuaige.setText(context.getString(R.string.hi_girl));
                        }
                        tv_gifts_num_left.setText(message.getContent()+context.getString(R.string.one)+picInfo.getPicName());
                    }
                }
                else if (extendType == 4 || extendType == 2) {
                    //voice and video invitation
                    long bindTime = System.currentTimeMillis();
                    holder.setVisibility(R.id.item_chat_text_left, false);
                    holder.setVisibility(R.id.item_chat_private_message_left, false);
                    holder.setVisibility(R.id.item_private_video_unlock_left, false);
                    holder.setVisibility(R.id.item_chat_private_image_left, false);
                    holder.setVisibility(R.id.item_chat_send_video_left, true);
                    holder.setVisibility(R.id.item_chat_voice_left_ll_qa_voice,false);

                    // Age is now minus createTime. An age of 31000 is expired, 1500 starts a fresh
                    // full timer, and 12000 starts a timer for the remaining 18000 ms.
                    if (System.currentTimeMillis() - message.getCreateTime() > 30000) {
                        //The invitation has expired
                        item_chat_send_video_tv_refuse_left.setVisibility(View.GONE);
                        item_chat_send_video_tv_accept_left.setVisibility(View.GONE);
                        item_chat_send_video_tv_callback_left.setVisibility(View.VISIBLE);
                        item_chat_send_video_tv_countdown_left.setText(context.getString(R.string.invalable));

                    } else {
                        // The fresh path always counts a full 30000 ms even when up to 2000 ms
                        // have passed. Its countdown can therefore end up to 32000 ms after
                        // createTime.
                        if (System.currentTimeMillis() - message.getCreateTime() <= 2000) {
                            //The invitation has not expired, just started to receive the invitation
                            autoRejectTimer = new CountDownTimer(30000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    if (!isBoundTo(holder, message)) return;
                                    // Integer seconds: 12500 ms left shows "12s".
                                    item_chat_send_video_tv_countdown_left.setText(millisUntilFinished / 1000 + "s");
                                    item_chat_send_video_tv_refuse_left.setVisibility(View.VISIBLE);
                                    item_chat_send_video_tv_accept_left.setVisibility(View.VISIBLE);
                                    item_chat_send_video_tv_callback_left.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFinish() {
                                    // Only the views depend on the binding. The timeout report
                                    // below runs even after the row shows another message, because
                                    // it concerns the invitation and not the row.
                                    if (isBoundTo(holder, message)) {
                                        item_chat_send_video_tv_refuse_left.setVisibility(View.GONE);
                                        item_chat_send_video_tv_accept_left.setVisibility(View.GONE);
                                        item_chat_send_video_tv_callback_left.setVisibility(View.VISIBLE);
                                        item_chat_send_video_tv_countdown_left.setText(context.getString(R.string.invalable));
                                    }
                                    // The accept button adds the id to answeredInvites, so an
                                    // invitation accepted in time sends "1" and no "3".
                                    if (!answeredInvites.contains(message.getMsgId())) {//判断是否是用户操作了
                                        reportCallStatus(String.valueOf(message.getFromUid()), "3");
                                    }
                                }
                            };

                            autoRejectTimer.start();
                            // Keeps this row's timer so the refuse listener acts on it even after
                            // another bind reassigns autoRejectTimer.
                            final CountDownTimer rowTimer = autoRejectTimer;

                            // This path sends no "2" and leaves the id out of answeredInvites. The
                            // onFinish forced below therefore reports the refusal as "3".
                            item_chat_send_video_tv_refuse_left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    v.setVisibility(View.GONE);
                                    // Points the field back at this row's timer, and clears the
                                    // other field, so the queued what 1 acts on this timer and
                                    // leaves the part-elapsed one alone.
                                    autoRejectTimer = rowTimer;
                                    remainingTimer = null;
                                    timerHandler.sendEmptyMessage(1);
                                    item_chat_send_video_tv_callback_left.setVisibility(View.GONE);
                                    item_chat_send_video_tv_callback_left.setVisibility(View.VISIBLE);
                                    item_chat_send_video_tv_countdown_left.setText(context.getString(R.string.invalable));
                                    // This runs synchronously inside the click, so the buttons
                                    // reset and the "3" report goes out before the queued handler
                                    // message is processed.
                                    rowTimer.cancel();
                                    rowTimer.onFinish();
                                }
                            });

                        } else {
                            //The invitation has not expired yet, count down the remaining time
                            if (30000 - (System.currentTimeMillis() - message.getCreateTime()) < 0) {
                                //The invitation has expired

                            } else {
                                // For example, created 12000 ms ago, this counts 18000 ms, ticking
                                // once per second.
                                remainingTimer = new CountDownTimer(30000 - (System.currentTimeMillis() - message.getCreateTime()), 1000) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        if (!isBoundTo(holder, message)) return;
                                        item_chat_send_video_tv_countdown_left.setText(millisUntilFinished / 1000 + "s");
                                        item_chat_send_video_tv_refuse_left.setVisibility(View.VISIBLE);
                                        item_chat_send_video_tv_accept_left.setVisibility(View.VISIBLE);
                                        item_chat_send_video_tv_callback_left.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Only resets views and reports nothing. On this path a
                                        // report is sent only when refuse or accept is tapped.
                                        if (!isBoundTo(holder, message)) return;
                                        item_chat_send_video_tv_refuse_left.setVisibility(View.GONE);
                                        item_chat_send_video_tv_accept_left.setVisibility(View.GONE);
                                        item_chat_send_video_tv_callback_left.setVisibility(View.VISIBLE);
                                        item_chat_send_video_tv_countdown_left.setText(context.getString(R.string.invalable));
                                    }
                                };

                                remainingTimer.start();
                                // Keeps this row's timer for the listener below, as rowTimer does
                                // on the fresh path.
                                final CountDownTimer rowRemaining = remainingTimer;
                                // Unlike the fresh-invitation path, this path reports "2" itself
                                // and adds the id to answeredInvites.
                                item_chat_send_video_tv_refuse_left.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        v.setVisibility(View.GONE);
                                        timerHandler.sendEmptyMessage(2);
                                        item_chat_send_video_tv_accept_left.setVisibility(View.GONE);
                                        item_chat_send_video_tv_callback_left.setVisibility(View.VISIBLE);
                                        item_chat_send_video_tv_countdown_left.setText(context.getString(R.string.invalable));
                                        // Cancels this row's countdown so no further ticks turn
                                        // the buttons back on, then resets the views at once
                                        // through onFinish.
                                        rowRemaining.cancel();
                                        rowRemaining.onFinish();
                                        //refuse operation
                                        reportCallStatus(String.valueOf(message.getFromUid()), "2");
                                        answeredInvites.add(message.getMsgId());
                                    }
                                });
                            }

                        }

                    }


                    // The charge and price labels show only when getAllReply is 1. Any other value
                    // hides both.
                    if (SwitchPreference.getAllReply() == 1) {
                        item_chat_send_video_tv_charge_left.setVisibility(View.VISIBLE);
                        item_chat_send_video_tv_price_left.setVisibility(View.VISIBLE);
                    } else {
                        item_chat_send_video_tv_charge_left.setVisibility(View.GONE);
                        item_chat_send_video_tv_price_left.setVisibility(View.GONE);
                    }


                    //Accept the voice or video invitation
                    item_chat_send_video_tv_accept_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Debounced with the shared lastClickTime: taps within 2000 ms of the
                            // previous accept or call-back tap in any row start no call.
                            if (System.currentTimeMillis() - lastClickTime > 2000) {
                                lastClickTime = System.currentTimeMillis();
                                // With hostCallTag 0, the call goes through
                                // CallLauncher.startCall, whose last argument is 1 for voice
                                // (extendType 4) and 0 for video (extendType 2). The card's text
                                // and icon are then set to match that type.
                                if (i == 0 && extendType == 4) {

                                    CallLauncher.startCall(callerUid, nickName, avatarUrl, 1);
                                    item_chat_send_video_tv.setText(context.getString(R.string.user_detail_voice));
                                    item_chat_send_video_iv_left.setImageResource(R.drawable.icon_voice_invite);

                                } else if (i == 0 && extendType == 2) {

                                    CallLauncher.startCall(callerUid, nickName, avatarUrl, 0);
                                    item_chat_send_video_tv.setText(context.getString(R.string.video_video));
                                    item_chat_send_video_iv_left.setImageResource(R.drawable.icon_vido_invite);
                                }

                                // With hostCallTag 1, the call goes through dispatchCall with the
                                // same 1 and 0 convention, so it starts only when fragmentManager
                                // is set.
                                if (i == 1 && extendType == 4) {

                                    dispatchCall(nickName, avatar, uid, callerUid, 1);
                                    item_chat_send_video_tv.setText(context.getString(R.string.user_detail_voice));
                                    item_chat_send_video_iv_left.setImageResource(R.drawable.icon_voice_invite);

                                } else if (i == 1 && extendType == 2) {

                                    dispatchCall(nickName, avatar, uid, callerUid, 0);
                                    item_chat_send_video_tv.setText(context.getString(R.string.video_video));
                                    item_chat_send_video_iv_left.setImageResource(R.drawable.icon_vido_invite);
                                }
                            }

                            //accept operation
                            reportCallStatus(String.valueOf(message.getFromUid()), "1");
                            answeredInvites.add(message.getMsgId());
                        }
                    });

                    // The call-back button ignores any tap within 8000 ms of this bind, then also
                    // applies the shared 2000 ms debounce. It always uses dispatchCall, whatever
                    // the hostCallTag. For example, a tap 5000 ms after binding does nothing.
                    item_chat_send_video_tv_callback_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (System.currentTimeMillis() - bindTime > 8000) {
                                if (System.currentTimeMillis() - lastClickTime > 2000) {
                                    lastClickTime = System.currentTimeMillis();
                                    if (extendType == 4) {

                                        dispatchCall(nickName, avatar, uid, callerUid, 1);
                                        item_chat_send_video_tv.setText(context.getString(R.string.user_detail_voice));
                                        item_chat_send_video_iv_left.setImageResource(R.drawable.icon_voice_invite);

                                    } else if (extendType == 2) {

                                        dispatchCall(nickName, avatar, uid, callerUid, 0);
                                        item_chat_send_video_tv.setText(context.getString(R.string.video_video));
                                        item_chat_send_video_iv_left.setImageResource(R.drawable.icon_vido_invite);
                                    }
                                }

                            }
                        }
                    });

                    // The card's label and icon are set from extendType on every bind, since a
                    // recycled card may show the other type.
                    if (extendType == 4) {
                        item_chat_send_video_tv.setText(context.getString(R.string.user_detail_voice));
                        item_chat_send_video_iv_left.setImageResource(R.drawable.icon_voice_invite);
                    } else {
                        item_chat_send_video_tv.setText(context.getString(R.string.video_video));
                        item_chat_send_video_iv_left.setImageResource(R.drawable.icon_vido_invite);
                    }


                } else {

                    // Everything that is not a gift, an invitation or extendType 3 is shown here
                    // as text, a voice clip or a link, including extendType 9 and 19.
                    if (extendType != 3) {

                            holder.setVisibility(R.id.item_send_text_left, false);
                            holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                            holder.setVisibility(R.id.item_chat_private_message_left, false);
                            holder.setVisibility(R.id.item_private_video_unlock_left, false);
                            holder.setVisibility(R.id.item_chat_private_image_left,false);

                            holder.setVisibility(R.id.item_chat_send_video_left, false);

                            if (!TextUtils.isEmpty(message.getContent())) {
                                // Content with ".mp3" was already set up as a voice clip above
                                // (unless extendType is 19), so only the text bubble is hidden
                                // here.
                                if(message.getContent().contains(".mp3")){
                                    holder.setVisibility(R.id.item_chat_text_left, false);
                                    holder.setVisibility(R.id.item_chat_send_video_left, false);
                                }else {
                                    // Keeps the bubble hidden for a withdrawn message already seen
                                    // before. On its first sighting, withdraw was changed to 2, so
                                    // the bubble shows until the delayed notice hides it.
                                    if (withdraw!=1){
                                        holder.setVisibility(R.id.item_chat_text_left, true);
                                    }
                                    holder.setVisibility(R.id.item_chat_voice_left_ll_qa_voice, false);
                                    // For zh-HK and zh-TW the content goes through
                                    // LocaleTranslator.translate. Every other language gets
                                    // CommonUtils.decodeUnicode on the raw content.
                                    holder.setText(R.id.item_chat_text_left, LocaleTranslator.currentLanguage().equals("zh-HK")?
                                            LocaleTranslator.translate(message.getContent()):
                                            LocaleTranslator.currentLanguage().equals("zh-TW")?
                                                    LocaleTranslator.translate(message.getContent()):CommonUtils.decodeUnicode(message.getContent()));
                                }

                            } else {
                                // Keeps the QA voice block visible for extendType 19 when its
                                // content is empty.
                                if (extendType != 19){
                                    holder.setVisibility(R.id.item_chat_voice_left_ll_qa_voice, false);
                                }
                                if (withdraw!=1){
                                    holder.setVisibility(R.id.item_chat_text_left, true);
                                }
                                // Empty content is passed to translateContent rather than shown as
                                // is.
                                holder.setText(R.id.item_chat_text_left, LocaleTranslator.translateContent(message.getContent()));
                            }

                            // Removes a link listener left by an earlier bind of this holder, so
                            // plain text does not open the previous message's URL.
                            if (holder.getView(R.id.item_chat_text_left).hasOnClickListeners()) {
                                holder.getView(R.id.item_chat_text_left).setOnClickListener(null);
                            }
                            // Only messages flagged with isUrl 1 are scanned, and only the first
                            // match becomes a link.
                            if (message.getIsUrl()==1){
                                TextView item_chat_text_left = holder.getView(R.id.item_chat_text_left);
                                // Scans the text actually displayed (after translation or
                                // decoding), so the span offsets match what the user sees.
                                String content = item_chat_text_left.getText().toString();
                                Matcher matcher = Patterns.WEB_URL.matcher(content);
                                if (matcher.find()) {
                                    String url = matcher.group();
                                    // The span starts at the first occurrence of the matched text
                                    // and runs for its length.
                                    int start = content.indexOf(url);
                                    SpannableString spannableString = new SpannableString(content);
                                    // The span only styles the link in blue with an underline. Its
                                    // own onClick does nothing, and taps are handled by the
                                    // listener set on the whole TextView below.
                                    spannableString.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {

                                        }
                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            super.updateDrawState(ds);
                                            ds.setColor(context.getResources().getColor(R.color.blue_main_color));
                                            ds.setUnderlineText(true);
                                        }
                                    }, start, start + url.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    item_chat_text_left.setText(spannableString);

                                    // The listener is on the whole TextView, so a tap anywhere on
                                    // the bubble opens the link.
                                    holder.setOnClickListener(R.id.item_chat_text_left, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent();
                                            // The matched URL, given an http scheme when it has
                                            // none, is handed to an ACTION_VIEW intent.
                                            intent.setAction("android.intent.action.VIEW");
                                            Uri parse = Uri.parse(url.matches("(?i)[a-z]+://.*") ? url : "http://" + url).normalizeScheme();
                                            intent.setData(parse);
                                            context.startActivity(intent);
                                        }
                                    });

                                }
                            }

                    } else {


                            // With extendType 3, types 1 and 2 show the send-text card: a gift
                            // icon, and a label made from one_one plus the gift name, both looked
                            // up by giftId.
                            if (message.getType() == 1 || message.getType() == 2) {

                                holder.setVisibility(R.id.item_chat_text_left, false);
                                holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                                holder.setVisibility(R.id.item_send_text_left, true);
                                holder.setVisibility(R.id.item_chat_private_message_left, false);
                                holder.setVisibility(R.id.item_private_video_unlock_left, false);
                                holder.setVisibility(R.id.item_chat_private_image_left, false);

                                holder.setVisibility(R.id.item_chat_send_video_left, false);

                                holder.setText(R.id.tv_send_type, context.getString(R.string.one_one) + GiftPreference.getPicInfo(message.getGiftId()).getPicName());
                                ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                                        .placeHolder(CommonUtils.getRandomPhotoIcon())
                                        .error(CommonUtils.getRandomPhotoIcon())
                                        .url(GiftPreference.getPicInfo(message.getGiftId()).getPicIcon())
                                        .imageView(iv_send_text)
                                        .build());

                                // The send button opens GiftSendDialog with the message id, gift
                                // id, sender uid, account, nickname, avatar and message type.
                                tv_send_text_click.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new GiftSendDialog().showGiftDialog(context, message.getMsgId(), message.getGiftId(), String.valueOf(message.getFromUid()),
                                                message.getFromAccount(), message.getFromNickName(), message.getFromAvatar(), message.getType());
                                    }
                                });

                            } else {

                                // Any stored string for this message id, read with null as the
                                // default, marks the private message as unlocked. An absent value
                                // leads to the locked views further down.
                                if (SharedPreferenceUtil.getStringValue(context, message.getMsgId(), message.getMsgId(), null) != null) {
                                    //Unlocked item private message
                                    if (message.getType() == 3) {
                                        //item private img

                                        holder.setVisibility(R.id.item_send_text_left,false);
                                        holder.setVisibility(R.id.item_chat_text_left, false);
                                        holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                                        holder.setVisibility(R.id.item_chat_private_message_left, false);
                                        holder.setVisibility(R.id.item_private_video_unlock_left, false);
                                        holder.setVisibility(R.id.item_chat_private_image_left, true);

                                        holder.setVisibility(R.id.item_chat_send_video_left, false);


                                        // The image is a third of the screen width and four thirds
                                        // as tall. A 1080 px wide screen gives 360 × 480.
                                        int screenWidth = DeviceUtil.getScreenWidth(context);
                                        int imageWidth = screenWidth / 3;
                                        int imageHeight = (int) (imageWidth * 1.3333333333f);
                                        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(imageWidth, imageHeight);

                                        item_chat_image_left.setLayoutParams(para);
                                        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                                                .placeHolder(CommonUtils.getRandomPhotoIcon())
                                                .error(CommonUtils.getRandomPhotoIcon())
                                                .url(message.getUrl())
                                                .imageView(item_chat_image_left)
                                                .build());

                                        // Tapping an unlocked image launches VideoPlayerActivity
                                        // with the type, content, url and audio duration packed in
                                        // a PrivateMessageParcelable.
                                        item_chat_private_image_left.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                LaunchHelper.getInstance().launch(context, VideoPlayerActivity.class,
                                                        new PrivateMessageParcelable((short) message.getType(), message.getContent(), message.getUrl(),
                                                                message.getAudioDuration()));
                                            }
                                        });
                                    }
                                    if (message.getType() == 4) {
                                        //item private video
                                        holder.setVisibility(R.id.item_send_text_left,false);
                                        holder.setVisibility(R.id.item_chat_text_left, false);
                                        holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                                        holder.setVisibility(R.id.item_chat_private_message_left, false);
                                        holder.setVisibility(R.id.item_private_video_unlock_left, true);
                                        holder.setVisibility(R.id.item_chat_private_image_left,false);

                                        holder.setVisibility(R.id.item_chat_send_video_left, false);


                                        // An unlocked video opens the short player with the
                                        // message's url and thumbnail.
                                        item_private_video_unlock_left.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Navigator.openShortPlayer(new MessageParams.ShortVideoParams(message.getUrl(), message.getThumbnail()));
                                            }
                                        });

                                    }

                                } else {
                                    //Locked item private message

                                    if (message.getType() == 3) {
                                        //item private img
                                        holder.setVisibility(R.id.item_send_text_left,false);
                                        holder.setVisibility(R.id.item_chat_text_left, false);
                                        holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                                        holder.setVisibility(R.id.item_chat_private_message_left, false);
                                        holder.setVisibility(R.id.item_private_video_unlock_left, false);
                                        holder.setVisibility(R.id.item_chat_private_image_left, true);

                                        holder.setVisibility(R.id.item_chat_send_video_left, false);

                                        int screenWidth = DeviceUtil.getScreenWidth(context);
                                        int imageWidth = screenWidth / 3;
                                        int imageHeight = (int) (imageWidth * 1.3333333333f);
                                        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                                        item_chat_image_left.setLayoutParams(para);
                                        // The locked image loads the same url but through
                                        // CircleImageTransform, unlike the unlocked one.
                                        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                                                .placeHolder(CommonUtils.getRandomPhotoIcon())
                                                .error(CommonUtils.getRandomPhotoIcon())
                                                .url(message.getUrl())
                                                .transform(new CircleImageTransform(context))
                                                .imageView(item_chat_image_left)
                                                .build());

                                        // Tapping a locked image opens the give-gift dialog with
                                        // the same fields the send dialog uses.
                                        item_chat_private_image_left.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                PrivateGiftDialog privateGifgDialog = new PrivateGiftDialog();
                                                privateGifgDialog.showGiveGiftDialog(context, message.getMsgId(), message.getGiftId(), String.valueOf(message.getFromUid()),
                                                        message.getFromAccount(), message.getFromNickName(), message.getFromAvatar(), message.getType());
                                            }
                                        });

                                    }


                                    if (message.getType() == 4) {
                                        //item private video
                                        holder.setVisibility(R.id.item_send_text_left,false);
                                        holder.setVisibility(R.id.item_chat_text_left, false);
                                        holder.setVisibility(R.id.item_chat_voice_left_ll, false);
                                        holder.setVisibility(R.id.item_chat_private_message_left, true);
                                        holder.setVisibility(R.id.item_private_video_unlock_left, false);
                                        holder.setVisibility(R.id.item_chat_private_image_left, false);

                                        holder.setVisibility(R.id.item_chat_send_video_left, false);

                                        // A locked video shows the private-message card with the
                                        // video icon and label. Only its callback view opens the
                                        // give-gift dialog.
                                        item_chat_private_message_iv_left.setImageResource(R.drawable.icon_private_video);
                                        item_chat_private_message_tv_left.setText(context.getString(R.string.video_video));
                                        item_chat_private_message_tv_callback.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                PrivateGiftDialog privateGifgDialog = new PrivateGiftDialog();
                                                privateGifgDialog.showGiveGiftDialog(context, message.getMsgId(), message.getGiftId(), String.valueOf(message.getFromUid()),
                                                        message.getFromAccount(), message.getFromNickName(), message.getFromAvatar(), message.getType());
                                            }
                                        });
                                    }

                                }

                            }

                    }
                }


            }
        }
    }




    /**
     * Starts nothing when fragmentManager is null. Otherwise a voice call (inviteCallType 1) goes to
     * CallLauncher.startAudioCall and a video call to CallLauncher.startVideoCall, with callerUid,
     * name and avatar.
     */
    private void dispatchCall(String name, final String avatar, String uid, String callerUid, int inviteCallType) {

        if (fragmentManager != null) {
            if (inviteCallType == 1) {
                CallLauncher.startAudioCall(callerUid, name, avatar);
            } else {
                CallLauncher.startVideoCall(callerUid, name, avatar);
            }
        }

    }

    /**
     * The match is by reference, not equals: a different Message object with the same id counts as
     * not bound. This stops delayed work from touching a holder that now shows another message.
     */
    private static boolean isBoundTo(RecyclerViewHolder holder, Object message) {
        return holder.getView(R.id.item_chat_text_revocation).getTag() == message;
    }

    /**
     * Gson's parse errors are all JsonParseException subclasses, so malformed content returns null
     * here instead of throwing. Content such as "{}" still returns a PicInfo object with empty
     * fields.
     */
    private static PicInfo parsePicInfo(String content) {
        try {
            return new Gson().fromJson(content, PicInfo.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Sends the current user's id, the other party's uid, "11" and the status. The statuses used
     * are "1" for accept, "2" for refusing a part-elapsed invitation, and "3" when a fresh
     * invitation ends unanswered. Both callbacks are empty, so results and errors are dropped and
     * nothing is retried.
     */
    private void reportCallStatus(String memberUid, String status) {
        ServerApi.sendTagMatch(UserPreference.getId(), memberUid, "11", status, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean isCache) {
            }

            @Override
            public void onError(String error, boolean isCache) {
            }
        });

    }


}
