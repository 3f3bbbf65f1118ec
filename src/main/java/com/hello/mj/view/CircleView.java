/*
 * A TextView that paints a filled circle behind its content and forces itself into a square.
 * Measurement uses the larger measured side for both width and height. draw paints the circle with
 * the shared paint before the normal text drawing, so the text sits on top. setBackgroundColor
 * only recolors that circle's paint.
 */
package com.hello.mj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆形textview 除了连带文字在中央，水平居中，
 * 也不加文字也可以显示圆形在中央
 */
public class CircleView extends AppCompatTextView {

    private Paint paint = new Paint();
    /**
     * Set on the canvas before every draw; it clears no paint flags and adds anti-aliasing and
     * bitmap filtering to everything drawn afterwards.
     */
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // wrap_content也显示成正方形，取w和h中较大的值
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }


    @Override
    public void setBackgroundColor(int color) {
        paint.setColor(color);
    }

    public void setNotifiText(int count) {
        setText(count + "");
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        // The radius is half the larger side, so after onMeasure the circle fills the square; e.g.
        // a 40x40 view gets radius 20 centered at (20, 20).
        canvas.drawCircle(getWidth() / 2,
                getHeight() / 2, Math.max(getWidth(), getHeight()) / 2, paint);
        // Runs after the circle is painted so the text is drawn over it.
        super.draw(canvas);
    }
}
