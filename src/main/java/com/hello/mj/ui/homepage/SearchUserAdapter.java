/*
 * Fills the views of each user card from one SearchUser. convert writes the avatar, nickname, age,
 * height and one location line into the holder's views. removeItem deletes an entry from the
 * adapter's data list and redraws. The location line depends on the viewer's sex as stored in
 * UserPreference.
 */
package com.hello.mj.ui.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.util.Util;
import com.hello.mj.R;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.customload.CommonAdapter;
import com.hello.mj.customload.ViewHolder;
import com.hello.mj.data.model.SearchUser;
import com.hello.mj.data.preference.UserPreference;

import java.util.List;

import unnamed.LocaleTranslator;

/***********************************************************************
 * <p>
 * Description: 用户列表适配
 * <p>
 ***********************************************************************/
public class SearchUserAdapter extends CommonAdapter<SearchUser> {
    private Context context;
    private FragmentManager fragmentManager;
    private long lastClickTime = 0;

    public SearchUserAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * A null or empty list is skipped. Otherwise the position must be in range, because
     * List.remove throws for any other index.
     */
    public void removeItem(int position) {
        List<SearchUser> users = getData();
        if(!Util.isListEmpty(users)) {
            users.remove(position);
            notifyDataSetChanged();
        }
    }


    @Override
    protected void convert(int position, ViewHolder holder, SearchUser data) {
        if(data != null) {
            // 加载头像
            ImageView icon = (ImageView) holder.getView(R.id.list_fragment_item_iv);
            loadIcon(data, 0, icon);
            // 加载nickName
            ((TextView) holder.getView(R.id.list_fragment_item_tv_nickname)).setText(LocaleTranslator.translate(data.getNickName()));
            // 加载age
            TextView age = (TextView) holder.getView(R.id.list_fragment_item_tv_age);
            TextView distance = (TextView) holder.getView(R.id.list_fragment_item_tv_online);
            // 加载height
            TextView height = (TextView) holder.getView(R.id.list_fragment_item_tv_height);
            // A height of 0 is treated as unknown, and the height text is not set.
            if(data.getHeight() != 0) {
                // Prefixing with an empty string makes a String, so TextView does not treat the
                // number as a string resource id.
                height.setText("" + data.getHeight());
            }
            age.setText(data.getAge());
            // Male viewers, and any user without a city, get the distance. Female viewers get the
            // city when one is present. For example, a distance of 5 shows as "<5km", and a
            // distance of 0 leaves the text unset.
            if (UserPreference.isMale() || TextUtils.isEmpty(data.getCity())) {
                if(data.getDistance() != 0) {
                    distance.setText("<" + data.getDistance() + "km");
                }
            } else { // 女性用户加载城市
                distance.setText(data.getCity());
            }
        }
    }

    /**
     * 加载头像
     */
    private void loadIcon(SearchUser data, int position, ImageView icon) {
        // Loads the middle-size avatar URL. getRandomPhotoIcon is called once for each of the two
        // image arguments that follow the URL. Both load callbacks are empty.
        ImageLoaderUtil.getInstance().load(context,
                data.getIconUrlMiddle(),
                CommonUtils.getRandomPhotoIcon(),
                CommonUtils.getRandomPhotoIcon(),
                null,
                icon,
                new ImageLoaderUtil.OnImageLoadListener() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onFailed() {

                    }
                });
    }
}
