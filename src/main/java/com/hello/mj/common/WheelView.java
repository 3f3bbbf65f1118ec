/*
 * Draws text items spaced itemWidth apart and uses the view's own horizontal scroll offset as the
 * wheel position, so item i sits in the middle exactly when getScrollX() equals i * itemWidth.
 * Touch events move the offset directly, an OverScroller runs flings and short snap animations,
 * and computeScroll applies its positions each frame until settle lands on an item. selectedIndex
 * holds the resting item, while lastReportedIndex keeps onWheelItemChanged from firing twice in a
 * row for the same index.
 */
package com.hello.mj.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal wheel of text items (the age picker of the register screen). The item in the middle is the
 * selected one; the user drags or flings the row, and it settles on the nearest item.
 */
public class WheelView extends View {

    /**
     * Told about the item in the middle of the wheel.
     */
    public interface OnWheelItemSelectedListener {
        /**
         * The wheel came to rest on itemIndex.
         */
        void onWheelItemSelected(WheelView wheel, int itemIndex);

        /**
         * itemIndex passed the middle while the wheel moves.
         */
        void onWheelItemChanged(WheelView wheel, int itemIndex);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#FF5A7F");
    private static final int NORMAL_COLOR = Color.parseColor("#999999");

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    /**
     * Distance between item centres, 72 dp; at density 2 this is 144 px, the unit indexAt,
     * maxScroll and onDraw divide or multiply by.
     */
    private final float itemWidth;
    private VelocityTracker velocityTracker;
    private OnWheelItemSelectedListener listener;
    private float lastX;
    private float downX;
    private boolean dragging;
    private int selectedIndex;
    /**
     * -1 matches no index, so the first notifyChanged call reaches the listener.
     */
    private int lastReportedIndex = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
        maxFling = config.getScaledMaximumFlingVelocity();
        itemWidth = 72 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * density);
    }

    /**
     * Replaces the items; the selection is kept when it is still in range, else the first item is selected.
     */
    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // An index still inside the new list is kept; index 7 with a new 5-item list falls back to
        // 0.
        selectIndex(selectedIndex < items.size() ? selectedIndex : 0);
    }

    /**
     * Moves the wheel straight to index (clamped to the items) without animation and reports it as selected.
     */
    public void selectIndex(int index) {
        // With no items the listener is not called and only the index is reset.
        if (items.isEmpty()) {
            selectedIndex = 0;
            invalidate();
            return;
        }
        // Stops a running fling or snap first, otherwise computeScroll would keep moving the wheel
        // away from the new position.
        scroller.forceFinished(true);
        selectedIndex = clamp(index);
        scrollTo(Math.round(selectedIndex * itemWidth), 0);
        // onWheelItemSelected fires even when the index is unchanged; onWheelItemChanged only when
        // it differs from the last reported one.
        notifyChanged(selectedIndex);
        if (listener != null) {
            listener.onWheelItemSelected(this, selectedIndex);
        }
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = downX = event.getX();
                dragging = false;
                // Keeps a parent scroll container from taking the gesture; returning true claims
                // the following move and up events.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                // Movement within the touch slop is not a drag, so a small jitter still counts as
                // a tap on ACTION_UP.
                if (!dragging && Math.abs(x - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving left raises the offset: lastX 300 and x 290 add 10 px.
                    // Because lastX is updated on every move, the distance covered before the slop
                    // was passed is not applied.
                    int target = Math.round(getScrollX() + lastX - x);
                    scrollTo(Math.max(0, Math.min(maxScroll(), target)), 0);
                    notifyChanged(indexAt(getScrollX()));
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
                // Pixels per second, capped at the system maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                int velocity = (int) velocityTracker.getXVelocity();
                if (!dragging) {
                    // A tap selects the item under the finger.
                    float offset = event.getX() - getWidth() / 2f;
                    // Width 720 and a tap at x 504 give an offset of 144, one item right of the
                    // middle when itemWidth is 144.
                    smoothScrollToIndex(indexAt(Math.round(getScrollX() + offset)));
                } else if (Math.abs(velocity) > minFling) {
                    // Negated because a leftward swipe has negative velocity but must raise the
                    // offset; bounded to the same 0..maxScroll range as a drag.
                    scroller.fling(getScrollX(), 0, -velocity, 0, 0, maxScroll(), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    smoothScrollToIndex(indexAt(getScrollX()));
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                smoothScrollToIndex(indexAt(getScrollX()));
                recycleTracker();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        // Runs on each animation frame while the scroller has work, reporting each item that
        // passes the middle.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            notifyChanged(indexAt(getScrollX()));
            if (scroller.isFinished()) {
                // A fling usually stops between items and settle starts a snap; when that snap
                // ends this branch runs again and settle reports the selection.
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float centerX = getScrollX() + getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        int current = indexAt(getScrollX());
        // Only items near the visible window are drawn, widened by one item on each side and
        // clamped into the list.
        int first = clamp((int) ((getScrollX() - getWidth() / 2f) / itemWidth) - 1);
        int last = clamp((int) ((getScrollX() + getWidth() * 1.5f) / itemWidth) + 1);
        for (int i = first; i <= last; i++) {
            // The canvas is already shifted by -getScrollX(), so item i lands on screen at
            // getWidth()/2 + i * itemWidth - getScrollX(), the middle when the offset is i *
            // itemWidth.
            float x = centerX + i * itemWidth - getScrollX();
            // Highlights the item nearest the middle right now rather than selectedIndex, so the
            // colour follows the finger during a drag.
            paint.setColor(i == current ? SELECTED_COLOR : NORMAL_COLOR);
            paint.setFakeBoldText(i == current);
            canvas.drawText(items.get(i), x, baseline, paint);
        }
    }

    /**
     * Snaps to the nearest item once a fling has run out.
     */
    private void settle() {
        int index = indexAt(getScrollX());
        int target = Math.round(index * itemWidth);
        // A fling that stopped off an item starts a snap; only a stop exactly on an item is
        // reported as selected.
        if (getScrollX() != target) {
            smoothScrollToIndex(index);
        } else {
            selectedIndex = index;
            if (listener != null) {
                listener.onWheelItemSelected(this, index);
            }
        }
    }

    private void smoothScrollToIndex(int index) {
        int target = Math.round(clamp(index) * itemWidth);
        // Already on the item: no animation would run and settle would not be reached, so the
        // selection is reported here.
        if (target == getScrollX()) {
            selectedIndex = clamp(index);
            notifyChanged(selectedIndex);
            if (listener != null) {
                listener.onWheelItemSelected(this, selectedIndex);
            }
            invalidate();
            return;
        }
        // A 250 ms snap whose end reaches settle through computeScroll.
        scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    private void notifyChanged(int index) {
        if (index != lastReportedIndex) {
            lastReportedIndex = index;
            if (listener != null) {
                listener.onWheelItemChanged(this, index);
            }
        }
    }

    private int indexAt(int scrollX) {
        // Nearest item by rounding: with itemWidth 144, offset 200 gives 1.39 and item 1, offset
        // 220 gives 1.53 and item 2.
        return clamp(Math.round(scrollX / itemWidth));
    }

    private int clamp(int index) {
        // With no items the upper bound is -1 and the result is 0; onDraw, selectIndex and
        // onTouchEvent return early on an empty list.
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    private int maxScroll() {
        // The offset that centres the last item: 5 items at 144 px give 576.
        return Math.round((items.size() - 1) * itemWidth);
    }

    private void recycleTracker() {
        // Clearing dragging here lets the next gesture start as a possible tap.
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
