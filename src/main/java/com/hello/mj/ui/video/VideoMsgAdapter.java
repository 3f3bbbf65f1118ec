/*
 * Binds chat items for the video screen's message list. Each VideoMsg becomes either a gift row,
 * when its text parses as PicInfoData JSON, or a plain nickname-and-text row. convert is the base
 * adapter's per-item hook and hands off to bindMessage. The message type decides the colours and
 * gift labels: 1 for the other side and 0 for the local user.
 */
package com.hello.mj.ui.video;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hello.library.adapter.CommonRecyclerViewAdapter;
import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.mj.R;
import com.hello.mj.data.model.PicInfo;
import com.hello.mj.data.model.PicInfoData;
import com.hello.mj.data.model.VideoMsg;

public class VideoMsgAdapter extends CommonRecyclerViewAdapter {
    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        // Every item must be a VideoMsg, or the cast throws ClassCastException.
        bindMessage((VideoMsg) item, position, holder);
    }

    public VideoMsgAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void bindMessage(VideoMsg msg, int position, RecyclerViewHolder holder) {
        // A null message leaves the reused row showing whatever it last displayed.
        if (msg != null) {
            TextView tv_nickname = holder.getView(R.id.item_video_nickname);
            TextView tv_msg = holder.getView(R.id.item_video_msg);
            RelativeLayout rl_msg = holder.getView(R.id.item_video_rl_msg);
            LinearLayout ll_gift = holder.getView(R.id.item_video_ll_gift);
            TextView tv_gift_num = holder.getView(R.id.item_video_tv_gift_num);
            ImageView iv_gift = holder.getView(R.id.item_video_iv_gift);
            TextView tv_gift_name = holder.getView(R.id.item_video_tv_gift_name);
            TextView tv_gift_send_who = holder.getView(R.id.item_video_tv_gift_send_who);

            // A message containing both '{' and '}' that parses with Gson as PicInfoData is shown
            // as a gift row instead of text.
            if (msg.getMessage().contains("{") && msg.getMessage().contains("}") && isGiftJson(msg.getMessage())) {
                rl_msg.setVisibility(View.GONE);
                ll_gift.setVisibility(View.VISIBLE);
                // Parsed a second time here, because isGiftJson discards its result.
                Gson gson = new Gson();
                PicInfoData picInfoData = gson.fromJson(msg.getMessage(), PicInfoData.class);
                if (picInfoData != null) {
                    PicInfo picInfo = picInfoData.getData();
                    if (picInfo != null) {
                        // Type 1 shows the sender's nickname with the send_me label; type 0 shows
                        // me_send and the_beauty. Any other type keeps the labels from the reused
                        // row.
                        if (msg.getType() == 1) {
                            tv_gift_name.setText(msg.getNickname());
                            tv_gift_send_who.setText(R.string.send_me);
                        } else if (msg.getType() == 0) {
                            tv_gift_name.setText(R.string.me_send);
                            tv_gift_send_who.setText(R.string.the_beauty);
                        }
                        tv_gift_num.setText(picInfo.getPicNum());
                        ImageLoaderUtil.getInstance().loadImage(mContext, new ImageLoader.Builder().url(picInfo.getPicIcon()).placeHolder(0).error(0).imageView(iv_gift).build());
                    }
                }
            } else {
                // Shows the text row and hides the gift row, since rows are reused across both
                // kinds.
                rl_msg.setVisibility(View.VISIBLE);
                ll_gift.setVisibility(View.GONE);
                if (msg.getType() == 1) {
                    // Pink for type 1 and white for type 0; other types keep the reused row's
                    // colours.
                    tv_nickname.setTextColor(Color.parseColor("#fd698b"));
                    tv_msg.setTextColor(Color.parseColor("#fd698b"));
                } else if (msg.getType() == 0) {
                    tv_nickname.setTextColor(Color.WHITE);
                    tv_msg.setTextColor(Color.WHITE);
                }
                // A full-width colon is appended to the nickname.
                tv_nickname.setText(msg.getNickname() + "：");
                tv_msg.setText(msg.getMessage());
            }
        }
    }

    /**
     * Returns true whenever Gson parses the text as PicInfoData without a JsonParseException
     * (which includes syntax errors). Other exception types propagate to the caller.
     */
    private static boolean isGiftJson(String text) {
        try {
            new Gson().fromJson(text, PicInfoData.class);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }
}
