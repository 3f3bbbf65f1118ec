/*
 * ViewPager whose swiping can be turned off with setScrollable; when off, it neither intercepts
 * nor consumes touches, so children and parents receive them. It also ignores touches while it
 * sits on item 0 with no child views, such as before any page exists.
 */
package com.hello.mj.ui.detail.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {

    private boolean scrollable = true;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scrollable){
            // Both conditions must hold: an empty pager reports item 0 with zero children, so the
            // event is passed on instead of reaching ViewPager.
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            }
            return super.onTouchEvent(ev);
        }else{
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(scrollable){
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        }else{
            return false;
        }

    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
