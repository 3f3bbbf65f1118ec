/*
 * Supplies one zoomable image page per VideoOrImage entry to a ViewPager. instantiateItem builds a
 * PhotoView, registers it through cacheView, and passes the returned view to ImageLoaderUtil with
 * the entry's bitmap URL and a gray placeholder, then adds it to the container. destroyItem clears
 * the loader's hold on that view and removes it from the container. A click or a tap on the image
 * finishes the hosting screen, so the context given to the constructor is expected to be an
 * Activity. The cache map is shared by every page this adapter creates.
 */
package com.hello.mj.ui.photoview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.hello.library.image.ImageLoaderUtil;
import com.hello.mj.R;
import com.hello.mj.data.model.VideoOrImage;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Kept by reference, not copied; getCount reads its size on every call, so the list must stay
     * non-null for the adapter's lifetime.
     */
    private List<VideoOrImage> images;

    /**
     * Keys are the hex form of a view's hashCode and values are soft references to that view;
     * cacheView adds entries and nothing in this class removes them.
     */
    private final Map<String, SoftReference<ImageView>> cache = new HashMap<String, SoftReference<ImageView>>();
    private Context context;

    public PhotoPagerAdapter(Context context, List<VideoOrImage> images) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the PhotoView itself as the page key, so an identity check is
        // enough to match a page to its view.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int pos) {
        PhotoView photoView = new PhotoView(context);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        ImageLoaderUtil.getInstance().load(context, images.get(pos).getBitmapUrl(), R.drawable.gray_no_img, cacheView(photoView));

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException when the context is not an Activity; the
                // catch prints the trace and the page stays open.
                try {
                    ((Activity) context).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Taps inside the zoomable image area arrive through the PhotoView attacher's tap listener
        // rather than the click listener, so finishing is wired here as well.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                try {
                    ((Activity) context).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        container.addView(photoView);

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        if (view == null) {
            return;
        }
        // This cast holds because instantiateItem only ever returns PhotoView instances, which are
        // ImageViews.
        if (context != null) {
            ImageView imageView = (ImageView)view;
            ImageLoaderUtil.getInstance().clearImageView(context, imageView);
        }
        container.removeView(view);
    }

    // 使用软引用缓存View
    public ImageView cacheView(ImageView imageView) {
        // A null view yields null; otherwise the result is whatever the stored soft reference for
        // this view's hash key currently points to.
        if (imageView == null)
            return null;

        SoftReference<ImageView> reference;
        String key = Integer.toHexString(imageView.hashCode());

        // A key mapped to null gets a fresh reference to the argument, while a key with a stored
        // reference reuses it, so an earlier view under the same key is returned instead of the
        // argument, or null if the garbage collector has cleared that reference.
        if (cache.containsKey(key)) {
            boolean flag = cache.get(key) == null;
            if (flag) {
                reference = new SoftReference<>(imageView);
                cache.put(key, reference);
            } else {
                reference = cache.get(key);
            }
        } else {
            reference = new SoftReference<>(imageView);
            cache.put(key, reference);
        }
        return reference.get();
    }
}
