/*
 * Renders voice messages sent by the current user, meaning type 2 with flag 1. convert delegates
 * to bindItem, which loads the avatar from UserPreference.getSmallImage. It shows the time header
 * under the same five-minute rule against the previous entry in messages, and plays the audio on
 * tap. Unlike the incoming-side check, extendType is not tested here.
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
import com.hello.mj.data.preference.UserPreference;
import com.im.room.database.model.Message;

import java.util.List;

public class VoiceRightProvider implements ItemViewProvider {

    private Context context;
    private List<Message> messages;

    public VoiceRightProvider(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public boolean isViewType(Object item, int position) {
        Message message = (Message) item;
        return isRightVoice(message, position);
    }

    /**
     * Only type and flag are checked, so a sent message matches whatever its extendType is. The
     * position is ignored.
     */
    public boolean isRightVoice(Message message, int position) {
        // voice message sent by the current user
        return message.getType() == 2
                && message.getFlag() == 1;
    }

    @Override
    public void convert(Object o, int i, RecyclerViewHolder holder) {
        Message message = (Message) o;
        bindItem(message, i, holder);
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_voice_right;
    }

    public void bindItem(final Message message, int position, RecyclerViewHolder holder) {
        // The avatar URL is read from preferences on every bind. Unlike the left side, no click
        // listener is attached.
        ImageLoaderUtil.getInstance().loadImage(context,
                new ImageLoader.Builder().placeHolder(CommonUtils.getRandomCircleIcon())
                        .error(CommonUtils.getRandomCircleIcon())
                        .url(UserPreference.getSmallImage())
                        .imageView((ImageView) holder.getView(R.id.item_chat_voice_avatar_right)).build());
        // Returns after the avatar load, so time, duration and click handling are left untouched.
        if (message == null) {
            return;
        }

        if (position > 0) {
            long timeDiff = messages.get(position - 1).getCreateTime();
            // Whole minutes between this message and the previous one. For example, 300000 ms
            // gives 5, which is not greater than 5, so the time is hidden; 360000 ms gives 6, so
            // it is shown.
            timeDiff = (message.getCreateTime() - timeDiff) / (1000 * 60);
            if (timeDiff > 5) {
                holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_voice_time_right, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
            } else {
                holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.GONE);
            }
        } else {
            // The first row always shows its timestamp.
            holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.VISIBLE);
            holder.setText(R.id.item_chat_voice_time_right, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
        }

        final ImageView voiceView = holder.getView(R.id.item_chat_voice_right);
        // A zero duration is shown as 1, so 0 becomes "1'" and 4 becomes "4'".
        holder.setText(R.id.item_chat_voice_right_duration, TextUtils.concat(
                String.valueOf(message.getAudioDuration() == 0 ? 1 : message.getAudioDuration()), "'").toString());
        holder.setOnClickListener(R.id.item_chat_voice_right_ll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play call passes false. When playback ends, onFinished resets the icon to
                // the sound_wave_right3 drawable.
                VoicePlayer.getInstance().play(message.getUrl(), voiceView, context, false, new VoicePlayer.OnPlayListener() {
                    @Override
                    public void onFinished() {
                        voiceView.setImageResource(R.drawable.sound_wave_right3);
                    }
                });
            }
        });

    }
}
