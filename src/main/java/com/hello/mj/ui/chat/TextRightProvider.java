/*
 * Binds text messages the user has sent (type 1, flag 1), with the user's own avatar and the same
 * five-minute time-header rule as the image rows. Content holding both "{" and "}" is tried as
 * gift JSON (PicInfo). On success a gift row shows the icon, a greeting chosen by the user's
 * gender and a count-and-name line; a parse error falls back to plain text. The rendered layout
 * depends on the mutated content, because "%s" is stripped from the message object before anything
 * is shown.
 */
package com.hello.mj.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.library.adapter.provider.ItemViewProvider;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.util.DateTimeUtil;
import com.hello.mj.R;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.common.ResUtils;
import com.hello.mj.data.model.PicInfo;
import com.hello.mj.data.preference.UserPreference;
import com.im.room.database.model.Message;

import java.util.List;

/**
 * 右侧文本（即用户发送的文本消息）
 */
public class TextRightProvider implements ItemViewProvider<Message> {
    private Context context;
    private List<Message> messages;

    public TextRightProvider(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public boolean isViewType(Message message, int position) {
        // Only outgoing text matches; outgoing images are handled by ImageRightProvider.
        return message.getType() == 1 && message.getFlag() == 1;
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_text_right;
    }

    @Override
    public void convert(Message message, final int position, RecyclerViewHolder holder) {
        ImageLoaderUtil.getInstance().loadImage(context,
                new ImageLoader.Builder()
                        .placeHolder(CommonUtils.getRandomCircleIcon())
                        .error(CommonUtils.getRandomCircleIcon())
                        .url(UserPreference.getSmallImage())
                        .imageView(holder.getView(R.id.item_chat_text_avatar_right))
                        .build());
        if (message != null) {
            // The stripped text is written back with setContent, so the Message object in the list
            // keeps it for later binds; "%s" has no regex-special characters, so replaceAll
            // removes it literally.
            if (!TextUtils.isEmpty(message.getContent()) && message.getContent().contains("%s")) {
                message.setContent(message.getContent().replaceAll("%s", ""));
            }
            if (position > 0) {
                //****判断是否显示系统时间****//
                long tempValue = messages.get(position - 1).getCreateTime();
                // Whole-minute gap from the previous message. Example: 4 min 50 s gives 4 and
                // hides the header; 7 min gives 7 and shows it.
                long timeDValue = (message.getCreateTime() - tempValue) / (1000 * 60);
                if (timeDValue > 5) {
                    holder.getView(R.id.item_chat_text_time_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_text_time_right, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
                } else {
                    holder.getView(R.id.item_chat_text_time_right).setVisibility(View.GONE);
                }
            } else {//第一个条目显示时间
                holder.getView(R.id.item_chat_text_time_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_text_time_right, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
            }

            TextView tvContent = holder.getView(R.id.item_chat_tv_right);
            LinearLayout llGifts = holder.getView(R.id.item_chat_ll_right_send_gifts);
            ImageView ivGifts = holder.getView(R.id.item_chat_iv_right_gifts);
            TextView tvSex = holder.getView(R.id.item_chat_tv_right_meinv_or_shuaige);
            TextView tvGiftsName = holder.getView(R.id.item_chat_tv_right_gifts_num);
            // Only content that holds both braces is tried as JSON; anything else goes straight to
            // the plain-text branch.
            if (message.getContent().contains("{") && message.getContent().contains("}")) {
                tvContent.setVisibility(View.GONE);
                llGifts.setVisibility(View.VISIBLE);
                PicInfo picInfo;
                try {
                    // When Gson rejects the content with JsonSyntaxException, for example plain
                    // text that happens to include braces, the catch block switches the row back
                    // to plain text.
                    picInfo = new Gson().fromJson(message.getContent(), PicInfo.class);
                } catch (JsonSyntaxException ex) {
                    // 内容不是礼物数据时按普通文本显示
                    picInfo = null;
                    tvContent.setVisibility(View.VISIBLE);
                    llGifts.setVisibility(View.GONE);
                    tvContent.setText(message.getContent());
                }
                if (picInfo != null) {
                    ImageLoaderUtil.getInstance().loadImage(context,
                            new ImageLoader.Builder()
                                    .url(picInfo.getPicIcon())
                                    .placeHolder(0)
                                    .error(0)
                                    .imageView(ivGifts)
                                    .build());
                    // A male user sees hi_girl and any other user sees hi_boy.
                    if (UserPreference.isMale()) {
                        tvSex.setText(context.getString(R.string.hi_girl));
                    } else {
                        tvSex.setText(context.getString(R.string.hi_boy));
                    }
                    // The line is built as count, then the localized "one" string, then the gift
                    // name.
                    tvGiftsName.setText(picInfo.getPicNum() + ResUtils.getString(R.string.one) + picInfo.getPicName());
                }
            } else {
                // Both visibilities are set explicitly, so a recycled row that last showed a gift
                // switches back to text.
                tvContent.setVisibility(View.VISIBLE);
                llGifts.setVisibility(View.GONE);
                tvContent.setText(message.getContent());
            }
        }
    }
}
