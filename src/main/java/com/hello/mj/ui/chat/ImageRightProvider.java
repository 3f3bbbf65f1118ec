/*
 * Binds image messages the user has sent. Rows are chosen for type 3 with flag 1, and the avatar
 * comes from UserPreference.getSmallImage(). The time header, the thumbnail size and the
 * tap-to-enlarge behaviour follow the same rules as the incoming-image rows.
 */
package com.hello.mj.ui.chat;

import android.content.Context;
import android.view.View;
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
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.parcelable.BigPhotoParcelable;
import com.hello.mj.ui.photo.BigPhotoActivity;
import com.im.room.database.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧图片（即用户发送的图片消息）
 */
public class ImageRightProvider implements ItemViewProvider<Message> {
    private Context context;
    private List<Message> messages;

    public ImageRightProvider(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public boolean isViewType(Message message, int position) {
        // No extendType filter applies here, unlike the incoming-image match; every type 3 message
        // with flag 1 is taken.
        return message.getType() == 3 && message.getFlag() == 1;
    }

    @Override
    public void convert(Message message, final int position, RecyclerViewHolder holder) {
        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                .placeHolder(CommonUtils.getRandomCircleIcon()).error(CommonUtils.getRandomCircleIcon())
                .url(UserPreference.getSmallImage()).imageView(holder.getView(R.id.item_chat_image_avatar_right)).build());
        if (message != null) {
            if (position > 0) {
                //****判断是否显示系统时间****//
                long tempValue = messages.get(position - 1).getCreateTime();
                // Integer division in whole minutes. Example: a gap of 300000 ms gives 5 and hides
                // the header; 360000 ms gives 6 and shows it.
                long timeDValue = (message.getCreateTime() - tempValue) / (1000 * 60);
                if (timeDValue > 5) {
                    holder.getView(R.id.item_chat_image_time_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_image_time_right, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
                } else {
                    holder.getView(R.id.item_chat_image_time_right).setVisibility(View.GONE);
                }
            } else {//第一个条目显示时间
                holder.getView(R.id.item_chat_image_time_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_image_time_right, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
            }

            ChatImageView imageView = holder.getView(R.id.item_chat_image_right);
            int dpWidth = DeviceUtil.getScreenWidth(context) / 3;
            // Width is one third of the screen and height is 4/3 of that. Example: 1080 px gives
            // 360 × 480.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(dpWidth, (int) (dpWidth * 1.3333334f)));
            // Loads through the positional load overload with random photo icons as placeholder
            // and error image, and null for the remaining options.
            ImageLoaderUtil.getInstance().load(context, message.getUrl(), CommonUtils.getRandomPhotoIcon(), CommonUtils.getRandomPhotoIcon(), null, imageView, null);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> list = new ArrayList<>();
                    list.add(message.getUrl());
                    // The viewer opens at index 0 of a one-URL list.
                    LaunchHelper.getInstance().launch(context, BigPhotoActivity.class, new BigPhotoParcelable(0, list));
                }
            });
        }
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_image_right;
    }
}
