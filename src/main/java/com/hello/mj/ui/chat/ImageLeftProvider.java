/*
 * Binds incoming image messages in the chat list. It is chosen for type 3 messages with flag 0
 * whose extendType is not 3. Each row gets the peer's avatar from avatarUrl, a time header, and a
 * thumbnail that opens BigPhotoActivity with its single URL when tapped. The messages list has to
 * be the same list the adapter indexes by position, because the time header compares each message
 * with messages.get(position - 1).
 */
package com.hello.mj.ui.chat;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.library.adapter.provider.ItemViewProvider;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.util.DateTimeUtil;
import com.hello.library.util.DeviceUtil;
import com.hello.library.util.LaunchHelper;
import com.hello.library.widget.ChatImageView;
import com.hello.mj.R;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.event.SeeDetailEvent;
import com.hello.mj.parcelable.BigPhotoParcelable;
import com.hello.mj.ui.photo.BigPhotoActivity;
import com.im.room.database.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 左侧图片（即对方发送的图片消息）
 */
public class ImageLeftProvider implements ItemViewProvider<Message> {
    private Context context;
    private String avatarUrl;

    private List<Message> messages;

    public ImageLeftProvider(Context context, String avatarUrl, List<Message> messages) {
        this.context = context;
        this.avatarUrl = avatarUrl;
        this.messages = messages;
    }

    @Override
    public boolean isViewType(Message message, int position) {
        // Only the peer's images match; extendType 3 is left to another provider.
        return message.getType() == 3 && message.getExtendType() != 3 && message.getFlag() == 0;
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_image_left;
    }

    @Override
    public void convert(Message message, int position, RecyclerViewHolder holder) {
        ImageView leftIcon = holder.getView(R.id.item_chat_image_avatar_left);
        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                .placeHolder(CommonUtils.getRandomCircleIcon()).error(CommonUtils.getRandomCircleIcon())
                .url(avatarUrl).imageView(leftIcon).build());
        // 点击头像发送查看详情事件
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the avatar posts an empty SeeDetailEvent, so the screen itself decides
                // whose details to open.
                EventBus.getDefault().post(new SeeDetailEvent());
            }
        });
        if (message != null) {
            if (position > 0) {
                //***判断是否显示系统时间***//
                long timeDValue = (message.getCreateTime() - messages.get(position - 1).getCreateTime()) / (1000 * 60);
                if (timeDValue > 5) {
                    holder.getView(R.id.item_chat_image_time_left).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_image_time_left, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
                } else {
                    holder.getView(R.id.item_chat_image_time_left).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.item_chat_image_time_left).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_image_time_left, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
            }
            ChatImageView imageView = holder.getView(R.id.item_chat_image_left);
            // Example: on a screen 1080 px wide the thumbnail is 360 wide and (int)(360 ×
            // 1.3333334f) = 480 tall, a 3:4 portrait box.
            int dpWidth = DeviceUtil.getScreenWidth(context) / 3;
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(dpWidth, (int) (dpWidth * 1.3333334f));
            imageView.setLayoutParams(linearParams);
            Log.e("AAAAAAA", "convert: -----------------------------" + message.getUrl());
            ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                    .placeHolder(CommonUtils.getRandomPhotoIcon()).error(CommonUtils.getRandomPhotoIcon())
                    .url(message.getUrl()).imageView(imageView).build());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets a one-item list at index 0, so it cannot swipe to the
                    // conversation's other images.
                    List<String> list = new ArrayList<>();
                    list.add(message.getUrl());
                    LaunchHelper.getInstance().launch(context, BigPhotoActivity.class, new BigPhotoParcelable(0, list));
                }
            });
        }
    }
}
