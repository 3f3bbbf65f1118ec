package com.hello.mj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for pages of zoomable photos. A photo view that handles a pinch itself can leave the
 * pager with a pointer index that no longer exists, and ViewPager then throws
 * IllegalArgumentException ("pointerIndex out of range") or ArrayIndexOutOfBoundsException from
 * its touch handling. This pager drops such a touch event instead of crashing; paging works as
 * usual.
 */
public class FixPointerIndexViewPager extends ViewPager {

    public FixPointerIndexViewPager(Context context) {
        super(context);
    }

    public FixPointerIndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            // The stale pointer index belongs to a finished gesture: the event is not intercepted.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }
}
