package com.hello.mj.ui.detail.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.hello.mj.data.model.VideoOrImage;
import com.hello.mj.ui.detail.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerListener;
import unnamed.BannerLoader;

/**
 * Carousel of images at the top of the user detail screen. It is set up fluently
 * ({@code setOnBannerListener(..).setAutoPlay(..).setImages(..).setImageLoader(..).start()}):
 * start() builds one page per item with the image loader, shows them in a BannerViewPager and,
 * with auto-play on, moves to the next page every few seconds through a RunnableScheduler. A
 * VideoOrImage item shows its cover image (getBitmapUrl); any other item is handed to the loader
 * as it is.
 */
public class Banner extends FrameLayout {
    /** Time a page stays before auto-play moves on. */
    private static final long AUTO_PLAY_DELAY_MS = 3000;

    private final BannerViewPager viewPager;
    private final RunnableScheduler scheduler = new RunnableScheduler();
    private final List<Object> images = new ArrayList<>();
    private final List<View> pageViews = new ArrayList<>();
    private BannerLoader imageLoader;
    private BannerListener listener;
    private boolean autoPlay = true;

    /**
     * Moves to the next page (the first after the last) and plans the following move.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (pageViews.size() > 1 && autoPlay) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pageViews.size(), true);
                scheduler.postDelayed(this, AUTO_PLAY_DELAY_MS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new BannerViewPager(context, null);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Listener told the position of a clicked page.
     */
    public Banner setOnBannerListener(BannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Whether pages move on by themselves; on by default.
     */
    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * Items to show, one page each; shown after start().
     */
    public Banner setImages(List<?> imageList) {
        images.clear();
        if (imageList != null) {
            images.addAll(imageList);
        }
        return this;
    }

    /**
     * Loader that creates each page view and loads its image.
     */
    public Banner setImageLoader(BannerLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * Builds the pages from the items set so far, shows the first one and starts auto-play when
     * it is on. Calling it again rebuilds the pages.
     */
    public Banner start() {
        scheduler.remove(autoPlayTask);
        pageViews.clear();
        for (int i = 0; i < images.size(); i++) {
            pageViews.add(createPage(i, images.get(i)));
        }
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(0, false);
        // A single page has nowhere to move, so swiping is switched off for it.
        viewPager.setScrollable(pageViews.size() > 1);
        if (autoPlay && pageViews.size() > 1) {
            scheduler.postDelayed(autoPlayTask, AUTO_PLAY_DELAY_MS);
        }
        return this;
    }

    private View createPage(final int position, Object item) {
        View view = imageLoader != null ? imageLoader.createView(getContext()) : null;
        if (view == null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view = imageView;
        }
        Object path = item instanceof VideoOrImage ? ((VideoOrImage) item).getBitmapUrl() : item;
        if (imageLoader != null && view instanceof ImageView) {
            imageLoader.displayImage(getContext(), path, (ImageView) view);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBannerClick(position);
                }
            }
        });
        return view;
    }

    @Override
    protected void onDetachedFromWindow() {
        // No page moves are left queued once the banner is off screen.
        scheduler.remove(autoPlayTask);
        super.onDetachedFromWindow();
    }

    /**
     * Shows the prepared page views in order.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
