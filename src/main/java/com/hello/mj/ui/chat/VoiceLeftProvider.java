/*
 * Renders incoming voice messages in a chat list. isViewType accepts a Message of type 2 with flag
 * 0 whose extendType is not 3, and convert casts the item and passes it to bindItem. bindItem
 * loads the peer avatar from the constructor URL, and a tap on the avatar posts a SeeDetailEvent.
 * It shows a timestamp only when more than five minutes have passed since the previous entry in
 * the messages list, and it plays the audio when the bubble is tapped. The adapter position is
 * used directly as an index into messages, so that list must line up with the rows.
 */
package com.hello.mj.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.library.adapter.provider.ItemViewProvider;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.util.DateTimeUtil;
import com.hello.mj.R;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.common.VoicePlayer;
import com.hello.mj.event.SeeDetailEvent;
import com.im.room.database.model.Message;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VoiceLeftProvider implements ItemViewProvider {

    private Context context;
    private String avatarUrl;
    /**
     * Read by row position in bindItem to get the previous message's creation time.
     */
    private List<Message> messages;

    public VoiceLeftProvider(Context context, String avatarUrl, List<Message> messages) {
        this.context = context;
        this.avatarUrl = avatarUrl;
        this.messages = messages;
    }

    @Override
    public boolean isViewType(Object item, int position) {
        // Cast without a check: a non-Message item throws ClassCastException.
        Message message = (Message) item;

        return isLeftVoice(message, position);
    }

    /**
     * The position is not used; the result depends only on the message's type, flag and
     * extendType.
     */
    public boolean isLeftVoice(Message message, int position) {
        // voice message received from the other side
        return message.getType() == 2
                && message.getFlag() == 0
                && message.getExtendType() != 3;
    }

    @Override
    public void convert(Object o, int i, RecyclerViewHolder holder) {
        Message message = (Message) o;
        bindItem(message, i, holder);
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_voice_left;
    }

    public void bindItem(final Message message, int position, RecyclerViewHolder holder) {
        ImageView ivIcon = holder.getView(R.id.item_chat_voice_avatar_left);
        // The avatar and its click listener are set up before the null check, so a null message
        // still gets both.
        ImageLoaderUtil.getInstance().loadImage(context,
                new ImageLoader.Builder().placeHolder(CommonUtils.getRandomCircleIcon())
                        .error(CommonUtils.getRandomCircleIcon())
                        .url(avatarUrl)
                        .imageView(ivIcon)
                        .build());

        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SeeDetailEvent());
            }
        });

        // A null message stops here, leaving the time, duration and play views as they were.
        if (message == null) {
            return;
        }
        if (position > 0) {
            long timeDiff = messages.get(position - 1).getCreateTime();
            // The difference is in milliseconds and is truncated to whole minutes. For example,
            // 390000 ms becomes 6, so the time is shown; 5 min 59 s becomes 5, so it is hidden. A
            // negative difference also hides it.
            timeDiff = (message.getCreateTime() - timeDiff) / (1000 * 60);
            if (timeDiff > 5) {
                holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_voice_time_left, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
            } else {
                holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.GONE);
            }
        } else {
            // The first row always shows its time.
            holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.VISIBLE);
            holder.setText(R.id.item_chat_voice_time_left, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
        }

        final ImageView voiceView = holder.getView(R.id.item_chat_voice_left);
        // Shows the duration followed by an apostrophe, so 7 becomes "7'". Zero is shown as "0'".
        holder.setText(R.id.item_chat_voice_left_duration, TextUtils.concat(
                String.valueOf(message.getAudioDuration()), "'").toString());
        holder.setOnClickListener(R.id.item_chat_voice_left_ll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play call passes true. When playback ends, onFinished resets the icon to the
                // sound_wave_left3 drawable.
                VoicePlayer.getInstance().play(message.getUrl(), voiceView, context, true, new VoicePlayer.OnPlayListener() {
                    @Override
                    public void onFinished() {
                        voiceView.setImageResource(R.drawable.sound_wave_left3);
                    }
                });
            }
        });


    }
}
