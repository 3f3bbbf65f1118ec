/*
 * A ViewPager whose swiping stays off until setIsScrollable(true) is called, and that keeps up to
 * four pages on each side of the current one alive.
 */
package com.hello.mj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * viewPager
 */
public class HackyViewPager extends ViewPager {
    private boolean scrollEnabled = false;

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOffscreenPageLimit(4);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While scrolling is disabled, touches are neither intercepted nor consumed, so child
        // views still receive them.
        if (!scrollEnabled)
            return false;
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!scrollEnabled)
            return false;
        // Exceptions from the superclass touch handling are swallowed and treated as no
        // interception.
        try {
            return super.onInterceptTouchEvent(event);

        } catch (IllegalArgumentException e) {
            // 忽略父类触摸处理抛出的异常
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        return false;
    }

    public void setIsScrollable(boolean flag) {
        scrollEnabled = flag;
    }

}
