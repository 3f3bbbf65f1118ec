/*
 * Binds search-result users into home-page style cards. Each card shows an avatar, a distance or
 * city, a nickname, age and gender, VIP badges, an online indicator and an invitation status. The
 * payload form of onBindViewHolder goes to bindViewWithPayloads, which rebinds the row only when
 * the payload list is empty. The full bind runs through convert into convertUser. Visibility is
 * set explicitly in every branch below, since recycled holders would otherwise keep the previous
 * user's state.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.library.adapter.base.BaseQuickAdapter;
import com.hello.library.adapter.base.BaseViewHolder;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.mj.R;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.data.model.SearchUser;
import com.hello.mj.data.preference.UserPreference;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter<SearchUser, BaseViewHolder> {

    /**
     * The layout resource is passed straight to BaseQuickAdapter and must contain every view id
     * that convertUser looks up.
     */
    public SearchUserAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchUser data) {
        convertUser(holder, data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewWithPayloads((BaseViewHolder) holder, position, payloads);
    }

    public void bindViewWithPayloads(BaseViewHolder holder, int position, List<Object> payloads) {
        // A non-empty payload list means a partial update, and nothing is rebound, so the row
        // keeps its current content.
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }
    }

    /**
     * A null user leaves the recycled row exactly as the previous bind left it.
     */
    protected void convertUser(BaseViewHolder holder, SearchUser user) {
        if (user != null) {
            ImageView avatar = holder.getView(R.id.item_homepage_iv_avatar);
            ImageView avatar_bg = holder.getView(R.id.item_is_online);

            // Avatars are loaded uncropped, and the placeholder and error images each come from
            // their own CommonUtils.getRandomPhotoIcon call.
            ImageLoaderUtil.getInstance().loadImage(mContext, new ImageLoader.Builder()
                    .url(user.getIconUrlMiddle())
                    .placeHolder(CommonUtils.getRandomPhotoIcon())
                    .error(CommonUtils.getRandomPhotoIcon())
                    .imageView(avatar)
                    .build());

            TextView distance = holder.getView(R.id.item_homepage_tv_distance);
            // The distance view is made visible first, so the zero-distance branch below is the
            // only case that hides it.
            distance.setVisibility(View.VISIBLE);
            // For a viewer who is not male and a user with a city, the city replaces the distance.
            // Otherwise a nonzero distance is shown between a "<" prefix and a "km" suffix, and a
            // zero distance hides the view.
            if (!UserPreference.isMale() && !TextUtils.isEmpty(user.getCity())) {
                distance.setText(user.getCity());
            } else {
                if (user.getDistance() != 0) {
                    distance.setText("<" + user.getDistance() + "km");
                } else {
                    distance.setVisibility(View.GONE);
                }
            }
            holder.setText(R.id.item_homepage_tv_nickname, user.getNickName());
            // This text joins the age, a years-old suffix and a fixed distance label string. The
            // separate age view is filled further down.
            holder.setText(R.id.item_homepage_tv_age_and_height, user.getAge() + mContext.getString(R.string.edit_info_years_old) + "  " + mContext.getString(R.string.distance));
            TextView status_tv = holder.getView(R.id.item_homepage_tv_state);
            TextView age = holder.getView(R.id.item_homepage_tv_age);
            TextView tv_online = holder.getView(R.id.item_homepage_big_tv_online);
            TextView ownWords = holder.getView(R.id.item_homepage_tv_heard_word);
            RelativeLayout age_List = holder.getView(R.id.item_homepage_rl_age_sex);
            TextView big_status_tv = holder.getView(R.id.item_homepage_big_tv_state);
            ImageView v_tv = holder.getView(R.id.item_homepage_iv_vip);
            ImageView status_icon = holder.getView(R.id.item_homepage_iv_state);
            // A VIP day count above zero or exactly -1 shows this badge. The second badge at
            // iv_vip, set further down, needs a count above zero. Example: -1 shows this badge but
            // hides the second one.
            if (user.getVipDays() > 0 || user.getVipDays() == -1) {

                v_tv.setVisibility(View.VISIBLE);
            } else {
                v_tv.setVisibility(View.GONE);
            }

            // Gender arrives here as a string; only "0" picks the male background, and any other
            // value picks the female one.
            if (user.getGender().equals("0")) {

                age_List.setBackgroundResource(R.drawable.icon_male);
            } else {
                age_List.setBackgroundResource(R.drawable.icon_famle);
            }

            ownWords.setText(user.getOwnWords());

            age.setText(user.getAge());

            int status = user.getStatus();//1 可邀约 2 忙碌 3 勿扰
            int is_login = user.getOnlineStatus();
            // Online status 3 shows the red dot and the not-online text, and 2 shows the green dot
            // and the chat-status text. Both put the static off-line icon on the avatar overlay.
            // Any other value shows the green dot, the default status text and an animation built
            // from CommonUtils.getOnlineFrames, which is started at once.
            if (is_login == 3) {
                tv_online.setBackgroundResource(R.drawable.linear_circle_red_bg);
                tv_online.setVisibility(View.VISIBLE);
                big_status_tv.setText(mContext.getString(R.string.not_online));
                avatar_bg.setImageResource(R.drawable.off_line_icon);
            } else if (is_login == 2) {
                tv_online.setBackgroundResource(R.drawable.linear_circle_green_bg);
                tv_online.setVisibility(View.VISIBLE);
                big_status_tv.setText(mContext.getString(R.string.online_status_chat));
                avatar_bg.setImageResource(R.drawable.off_line_icon);
            } else {
                tv_online.setBackgroundResource(R.drawable.linear_circle_green_bg);
                tv_online.setVisibility(View.VISIBLE);
                big_status_tv.setText(mContext.getString(R.string.edit_info_status));
                AnimationDrawable animationDrawable = CommonUtils.createAnimation(CommonUtils.getOnlineFrames(mContext), true, 250);
                avatar_bg.setImageDrawable(animationDrawable);
                animationDrawable.start();
            }

            if (user.getVipDays() > 0) {
                holder.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_vip).setVisibility(View.GONE);
            }

            /*
             * 邀约状态设置
             * */
            switch (status) {

                case 1://可以邀约
                    status_icon.setVisibility(View.VISIBLE);
                    status_tv.setVisibility(View.VISIBLE);
                    status_icon.setImageResource(R.drawable.ic_video_free);
                    status_tv.setText(mContext.getString(R.string.invitable));
                    break;
                case 2:// 忙碌中
                    status_icon.setVisibility(View.VISIBLE);
                    status_tv.setVisibility(View.VISIBLE);

                    status_icon.setImageResource(R.drawable.ic_video_busy);
                    status_tv.setText(mContext.getString(R.string.talking));
                    break;
                case 3:// 勿扰
                    status_icon.setVisibility(View.GONE);
                    status_tv.setVisibility(View.GONE);
                    big_status_tv.setText(mContext.getString(R.string.message_state_nodistrub));
                    break;

                default:
                    status_icon.setVisibility(View.VISIBLE);
                    status_tv.setVisibility(View.VISIBLE);

                    status_icon.setImageResource(R.drawable.ic_video_free);
                    status_tv.setText(mContext.getString(R.string.invitable));
                    break;
            }
        }
    }
}
