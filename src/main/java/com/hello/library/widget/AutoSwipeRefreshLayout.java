/*
 * A pull-to-refresh layout that starts its refresh spinner by itself on the first measure pass and
 * keeps horizontal drags from being taken as refresh pulls. The auto start reaches the parent's
 * private circle view and its private two-boolean setRefreshing through reflection. Touch
 * interception judges each move event against the touch slop and hands horizontal gestures back to
 * the children. After setWaveView, move events also drive a WaveView's wave height from the
 * finger's y position and invoke a method looked up by name on a new instance of another class.
 */
package com.hello.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hello.mj.view.WaveView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Guards against repeated measure passes, so the automatic refresh starts once per view
     * instance.
     */
    private boolean mMeasure = false;
    /**
     * Minimum horizontal movement in pixels, between two consecutive move events, before a drag
     * counts as horizontal.
     */
    private int mTouchSlop;
    /**
     * Once set, every later move returns false at once; only the next DOWN or UP clears it.
     */
    private boolean mIsHorizontalScroll;
    private float startX = 0;
    private float startY = 0;
    private WaveView waveView;
    private boolean isWaveView = false;
    private final Context mContext;


    public AutoSwipeRefreshLayout(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = context;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();


    }

    public AutoSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mMeasure) {
            mMeasure = true; // 只进入一次
            autoRefresh();
        }

    }

    /**
     * Makes the hidden spinner visible and then calls the parent's private setRefreshing overload
     * with true for both arguments. If either member cannot be found or invoked, the exception is
     * only printed and no refresh starts.
     */
    public void autoRefresh() {
        try {
            Field mCircleViewField = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
            mCircleViewField.setAccessible(true);
            View mCircleView = (View) mCircleViewField.get(this);
            mCircleView.setVisibility(View.VISIBLE);

            Method setRefreshing = SwipeRefreshLayout.class.getDeclaredMethod("setRefreshing", boolean.class,
                    boolean.class);
            setRefreshing.setAccessible(true);
            setRefreshing.invoke(this, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                mIsHorizontalScroll = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Wave mode is active only after setWaveView, so waveView is never null here.
                if (isWaveView) {
                    try {
                        Class<?> aClass = Class.forName("com.hello.mj.ui.homepage.ListFragment");
                        Object o = aClass.newInstance();
                        Method waveview = aClass.getMethod("setWaveView");
                        waveview.invoke(o, event.getY());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    waveView.setHeadHeight(100);
                    waveView.setWaveHeight((int) event.getY());
                    waveView.invalidate();

                }
                if (mIsHorizontalScroll) {
                    return false;
                } else {
                    float x = event.getX();
                    float y = event.getY();

                    // startX and startY are reset after every non-horizontal move, so the test
                    // uses the distance since the previous event and not since DOWN. Example: slop
                    // 16, x moves 100 to 120 while y moves 5: 20 > 16 and 20 > 5, so the gesture
                    // is horizontal.
                    if (Math.abs(x - startX) > mTouchSlop
                            && Math.abs(x - startX) > Math.abs(y - startY)) {
                        mIsHorizontalScroll = true;
                        return false;
                    }
                    startX = event.getX();
                    startY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsHorizontalScroll = false;
                break;
            default:
                break;
        }
        // Gestures that are not horizontal fall through to the parent, so vertical pulls can still
        // start a refresh.
        return super.onInterceptTouchEvent(event);

    }

    /**
     * Each call creates a new WaveView and replaces the one used by the move handler.
     */
    public void setWaveView() {
        isWaveView = true;
        waveView = new WaveView(mContext, null);
        waveView.setVisibility(VISIBLE);
    }

}
