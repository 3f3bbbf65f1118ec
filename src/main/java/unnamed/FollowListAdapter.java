/*
 * Binds each followed user (a UserBase) into a row with an age, height and optional distance line,
 * a translated nickname and a circular avatar. convert delegates to bindItem, which fills a
 * default for a missing height. bindItem also sets a tap handler on the avatar that opens
 * UserDetailActivity for that user's guid.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.hello.library.adapter.CommonRecyclerViewAdapter;
import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.library.image.CropCircleTransformation;
import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.util.LaunchHelper;
import com.hello.mj.R;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.data.model.UserBase;
import com.hello.mj.parcelable.UserDetailParcelable;
import com.hello.mj.ui.detail.UserDetailActivity;

public class FollowListAdapter extends CommonRecyclerViewAdapter<UserBase>{
    /**
     * Set by setFragmentManager, which FollowListPresenter calls with the view's host fragment
     * manager right after building the adapter.
     */
    private FragmentManager fragmentManager;

    public FollowListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void convert(UserBase data, int position, RecyclerViewHolder holder) {
        bindItem(data, position, holder);
    }

    /**
     * A null user sets nothing, so a recycled row keeps the content of whatever it showed before.
     */
    public void bindItem(UserBase user, int position, RecyclerViewHolder holder) {
        ImageView ivAvatar = holder.getView(R.id.follow_item_iv_avatar);

        if (user != null) {
            // A height of 0 is treated as unknown and falls back to 168, and a distance of 0 drops
            // the distance part. Example: age 25, height 0 and distance 3.5 give "25 168 <3.5KM".
            int height = 168;
            Double distance = 2.0;
            if (user.getHeight() != 0){
                height = user.getHeight();
            }
            if (user.getDistance() != 0){
                distance = user.getDistance();
                holder.setText(R.id.follow_item_tv_age, (user.getAge()+" "+height)+" <"+distance+"KM");
            }else {
                holder.setText(R.id.follow_item_tv_age, (user.getAge()+" "+height));
            }
            holder.setText(R.id.follow_item_tv_nickname, LocaleTranslator.translate(user.getNickName()));
            // The avatar is cropped to a circle, and the placeholder and error images each come
            // from their own CommonUtils.getRandomCircleIcon call.
            ImageLoaderUtil.getInstance().loadImage(mContext, new ImageLoader.Builder()
                    .url(user.getIconUrlMiddle())
                    .transform(new CropCircleTransformation(mContext))
                    .placeHolder(CommonUtils.getRandomCircleIcon())
                    .error(CommonUtils.getRandomCircleIcon())
                    .imageView(ivAvatar)
                    .build());

            // Each bind sets a new listener that captures this row's user, so a recycled avatar
            // opens the user bound to it most recently.
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LaunchHelper.getInstance().launch(mContext, UserDetailActivity.class, new UserDetailParcelable(String.valueOf(user.getGuid())));
                }
            });
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
