/*
 * Binds each Moment to a row of the item_dynamic layout: the poster's avatar, nickname and a
 * gender-colored age badge, the text body, either a video or an image grid, and a relative post
 * time. Row drawables are loaded once when the adapter is built. The base adapter calls convert
 * for every row, which casts the item and hands it to bindItem.
 */
package com.hello.mj.ui.moment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hello.library.adapter.CommonRecyclerViewAdapter;
import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.util.StringUtils;
import com.hello.mj.R;
import com.hello.mj.common.TimeUtils2;
import com.hello.mj.data.model.Moment;
import com.hello.mj.data.model.UserBase;
import com.hello.mj.view.DynamicImageLayout;

/**
 * 动态列表适配器
 */

public class MomentAdapter extends CommonRecyclerViewAdapter {

    /**
     * Resolved once in the constructor from the activity's resources and reused for each bound row
     * instead of being loaded per bind.
     */
    private final Drawable redSexBg;
    private final Drawable blueSexBg;
    private final Drawable girlIcon;
    private final Drawable boyIcon;
    private final Drawable addFriendIcon;
    private final Drawable goChatIcon;

    /**
     * Every list item must be a Moment; any other type fails the cast here.
     */
    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        bindItem((Moment) item, position, holder);
    }

    private Activity activity;

    public MomentAdapter(Activity activity) {
        super(activity, R.layout.item_dynamic);
        this.activity = activity;
        redSexBg = this.activity.getResources().getDrawable(R.drawable.recommend_sex_red_bg_shape);
        blueSexBg = this.activity.getResources().getDrawable(R.drawable.recommend_sex_blue_bg_shape);
        girlIcon = this.activity.getResources().getDrawable(R.drawable.gender_girl_icon);
        boyIcon = this.activity.getResources().getDrawable(R.drawable.gender_boy_icon);
        addFriendIcon = this.activity.getResources().getDrawable(R.drawable.dynamic_add_friends);
        goChatIcon = this.activity.getResources().getDrawable(R.drawable.dynamic_go_chat);
    }

    /**
     * A null Moment leaves the row untouched; a null UserBase skips avatar, nickname and age but
     * still binds content, media and time.
     */
    public void bindItem(Moment vo, int position, RecyclerViewHolder holder) {
        if (vo == null) {
            return;
        }
        UserBase userBase = vo.getUserBase();
        if (userBase != null) {
            String avatar = userBase.getIcon();
            // The image request is only issued for a non-empty icon address.
            if (!StringUtils.isEmpty(avatar)) {
                ImageView ivAvatar = holder.getView(R.id.iv_item_dynamic_avatar);
                ImageLoaderUtil.getInstance().loadImage(
                        activity,
                        new ImageLoader.Builder()
                                .url(avatar)
                                .imageView(ivAvatar)
                                .build()
                );
            }
            holder.setText(R.id.tv_item_dynamic_nickname, userBase.getNickName());
            TextView tvAge = holder.getView(R.id.tv_item_dynamic_age);
            tvAge.setText(String.valueOf(userBase.getAge()));
            // Gender 1 gets the red badge with the girl icon; any other value, such as 0 or 2,
            // gets the blue badge with the boy icon.
            if (userBase.getGender() == 1) {
                tvAge.setBackgroundDrawable(redSexBg);
                tvAge.setCompoundDrawablesWithIntrinsicBounds(girlIcon, null, null, null);
            } else {
                tvAge.setBackgroundDrawable(blueSexBg);
                tvAge.setCompoundDrawablesWithIntrinsicBounds(boyIcon, null, null, null);
            }
        }
        TextView contentTxt = holder.getView(R.id.tv_item_dynamic_content);
        // Empty or null text collapses the content view with GONE so it takes no space in the row.
        if (!TextUtils.isEmpty(vo.getContent())) {
            contentTxt.setVisibility(View.VISIBLE);
            contentTxt.setText(vo.getContent());
        } else {
            contentTxt.setVisibility(View.GONE);
        }

        DynamicImageLayout layout = holder.getView(R.id.dynamic_img_layout);
        // Type 2 counts as video only when a video object is present; a type 2 moment with a null
        // video falls through to the image branch and shows no play icon.
        if (vo.getType() == 2 && vo.getVideo() != null) {
            holder.setVisibility(R.id.iv_play_icon, true);
            layout.setVideoUrl(vo.getVideo().getVideoUrl());
        } else {
            holder.setVisibility(R.id.iv_play_icon, false);
            layout.setImageUrls(vo.getMomentImageList());
        }
        // The add time string is parsed as a long and formatted against the current clock, so it
        // must hold only digits; a non-numeric value throws NumberFormatException.
        holder.setText(R.id.tv_item_dynamic_time, TimeUtils2.formatRelativeTime(activity, System.currentTimeMillis(), Long.parseLong(vo.getAddtime())));
    }
}
