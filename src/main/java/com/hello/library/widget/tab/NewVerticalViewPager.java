/*
 * Vertical pager that takes a touch gesture away from its children as soon as the finger moves
 * sideways by more than 20 px between two consecutive events.
 */
package com.hello.library.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hello.library.widget.VerticalViewPager;

public class NewVerticalViewPager extends VerticalViewPager {

    private int preX = 0;


    public NewVerticalViewPager(Context context) {
        super(context);
    }

    public NewVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            preX = (int) ev.getX();
        } else {
            // Intercept once the horizontal movement exceeds 20px
            int currX = (int) ev.getX();
            int xSpace = Math.abs(currX - preX);
            if (xSpace > 20) {
                return true;
            }
            // Moving the reference here makes the check per event, not cumulative: down at x=100,
            // move to 115 (15, passed on), then to 140 (25, intercepted).
            preX = currX;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
