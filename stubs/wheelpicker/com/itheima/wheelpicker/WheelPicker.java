/*
 * Stand-in for the WheelPicker view (com.itheima.wheelpicker, a repackaged AigeStudio WheelPicker),
 * which no registry serves. Written from this app's callers: it shows a vertical wheel of items,
 * lets the user drag or fling it, snaps to the nearest item, and reports the item in the middle.
 */
package com.itheima.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. The selected item is the one drawn in the middle row; the rows
 * above and below fade out. Items are shown with {@code String.valueOf(item)}.
 */
public class WheelPicker extends View {
    /** Rows drawn at once; odd, so that one row sits in the middle. */
    private static final int VISIBLE_ROWS = 5;

    private final List<Object> data = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int itemHeight;

    /** Scroll offset in pixels: item i is in the middle when scrollOffset == i * itemHeight. */
    private int scrollOffset;
    private float lastTouchY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
        textPaint.setColor(Color.BLACK);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
        itemHeight = (int) (44 * density);
        scroller = new OverScroller(context);
    }

    /**
     * Replaces the items and selects the first one. A null list empties the wheel.
     */
    public void setData(List<?> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        scroller.forceFinished(true);
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Moves the wheel to the item at position, clamped to the item range.
     */
    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        scrollOffset = clampPosition(position) * itemHeight;
        invalidate();
    }

    /**
     * Index of the item in the middle row, or 0 when the wheel is empty.
     */
    public int getCurrentItemPosition() {
        return clampPosition(Math.round((float) scrollOffset / itemHeight));
    }

    private int clampPosition(int position) {
        if (data.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    private int maxOffset() {
        return Math.max(0, data.size() - 1) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int wanted = itemHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        int middle = Math.round((float) scrollOffset / itemHeight);
        int half = VISIBLE_ROWS / 2 + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        for (int i = middle - half; i <= middle + half; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollOffset;
            float distance = Math.abs(y - centerY) / (itemHeight * (half + 0.5f));
            textPaint.setAlpha((int) (255 * Math.max(0f, 1f - distance)));
            canvas.drawText(String.valueOf(data.get(i)), centerX, y + baselineShift, textPaint);
        }
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = lastTouchY - event.getY();
                lastTouchY = event.getY();
                scrollOffset = Math.max(0, Math.min(maxOffset(), scrollOffset + (int) dy));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -velocityTracker.getYVelocity();
                scroller.fling(0, scrollOffset, 0, velocity, 0, 0, 0, maxOffset());
                // The fling ends on the nearest item so the middle row is never between two items.
                int target = clampPosition(Math.round((float) scroller.getFinalY() / itemHeight)) * itemHeight;
                scroller.forceFinished(true);
                scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 300);
                releaseTracker();
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                setSelectedItemPosition(getCurrentItemPosition());
                releaseTracker();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            invalidate();
        }
    }
}
