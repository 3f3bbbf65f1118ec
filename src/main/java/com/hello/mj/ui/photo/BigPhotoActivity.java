/*
 * Shows a list of image URLs as a full-screen, swipeable gallery of zoomable photos. initView
 * depends on initParams having stored the launch parcel first, and does nothing when that parcel
 * is null or its URL list is empty. For each non-empty URL, initView builds a PhotoView and starts
 * its image load right away. It then passes the finished list to PhotoPagerAdapter and opens the
 * pager at the requested page. A tap on any photo closes the screen.
 */
package com.hello.mj.ui.photo;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.net.NetUtil;
import com.hello.library.util.Util;
import com.hello.mj.R;
import com.hello.mj.base.BaseFragmentActivity;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.parcelable.BigPhotoParcelable;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import unnamed.PhotoPageTransformer;

public class BigPhotoActivity extends BaseFragmentActivity {
    /**
     * Filled in by BigPhotoActivity_ViewBinding from the layout that getLayoutId names.
     */
    @BindView(R.id.big_photo_viewpager)
    PhotoViewPager mViewPager;

    /**
     * Holds the URL list and the starting page; it stays null until initParams runs.
     */
    private BigPhotoParcelable photoParams;

    @Override
    protected void initParams(Parcelable parcelable) {
        // A parcel of another Parcelable type throws ClassCastException here; a null parcel leaves
        // photoParams null.
        photoParams = (BigPhotoParcelable) parcelable;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        if (photoParams != null) {
            List<String> imgUrlList = photoParams.imgUrlList;
            if (!Util.isListEmpty(imgUrlList)) {
                List<PhotoView> photoViews = new ArrayList<>();

                // Empty or null URLs are skipped, so page positions follow only the non-empty
                // ones: for [a, "", c], page 1 shows c.
                for (String url : imgUrlList) {
                    if (!TextUtils.isEmpty(url)) {
                        PhotoView photoView = new PhotoView(context);
                        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        photoView.setZoomable(true);
                        // The placeholder and the error image each come from their own
                        // getRandomPhotoIcon call.
                        ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                                .url(url)
                                .placeHolder(CommonUtils.getRandomPhotoIcon())
                                .error(CommonUtils.getRandomPhotoIcon())
                                .imageView(photoView)
                                .build());
                        // A single tap on the photo closes the whole gallery.
                        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                            @Override
                            public void onViewTap(View view, float x, float y) {
                                finish();
                            }
                        });
                        photoViews.add(photoView);
                    }
                }

                mViewPager.setAdapter(new PhotoPagerAdapter(this, photoViews));
                // Each page is loaded once, above, and the adapter clears the image of a page that
                // the pager drops, so every page is kept.
                mViewPager.setOffscreenPageLimit(photoViews.size());
                mViewPager.setPageTransformer(false, new PhotoPageTransformer());
                // The index counts built pages, not raw list entries; false jumps straight there
                // without the swipe animation.
                mViewPager.setCurrentItem(photoParams.index, false);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onNetStateChanged(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_photo;
    }
}
