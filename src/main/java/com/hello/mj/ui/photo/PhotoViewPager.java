package com.hello.mj.ui.photo;

import android.content.Context;
import android.util.AttributeSet;

import com.hello.mj.view.FixPointerIndexViewPager;

/**
 * Pager of the big-photo screen (layout big_photo_viewpager). Its pages are zoomable PhotoViews,
 * so it uses the pager that survives the pointer-index errors a pinch inside a page can cause.
 */
public class PhotoViewPager extends FixPointerIndexViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
