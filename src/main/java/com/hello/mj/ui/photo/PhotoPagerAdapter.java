/*
 * Feeds a fixed list of ready-made PhotoViews to a ViewPager, with each view serving as its own
 * page key. instantiateItem adds the view for a position to the container and returns that same
 * view. isViewFromObject matches pages by identity. destroyItem clears the loaded image before
 * detaching the view.
 */
package com.hello.mj.ui.photo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.util.Util;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {
    private Context context;
    private List<PhotoView> photoViews;

    public PhotoPagerAdapter(Context context, List<PhotoView> photoViews) {
        this.context = context;
        this.photoViews = photoViews;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(photoViews.get(position));
        return photoViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view object stays in the list, so a later instantiateItem for this position adds it
        // back.
        ImageLoaderUtil.getInstance().clearImageView(context, (ImageView) object);
        container.removeView((PhotoView) object);
    }

    @Override
    public int getCount() {
        // Zero when Util.isListEmpty reports the list empty; otherwise one page per view.
        return Util.isListEmpty(photoViews) ? 0 : photoViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged treat every page as gone, so all pages are
        // destroyed and instantiated again.
        return POSITION_NONE;
    }
}
