/*
 * A view that fills a band across its top and closes it with one downward-curving wave edge.
 * headHeight sets how deep the flat sides go, and waveHeight sets how far the curve's control
 * point lies below them. Both take effect at the next draw. The fill is a semi-transparent dark
 * gray until setColor replaces it.
 */
package com.hello.mj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * @description 波浪形状view
 */
public class WaveView extends View {

    private int headHeight;
    private int waveHeight;
    private int waveColor;

    private Paint paint;
    private Path path;

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        path = new Path();
        paint = new Paint();
        // Alpha 150 out of 255, so the fill is partly see-through.
        paint.setColor(Color.argb(150, 43, 43, 43));
        paint.setAntiAlias(true);
    }

    public void setColor(int color) {
        waveColor = color;
        paint.setColor(color);
        invalidate();
    }

    public int getHeadHeight() {
        return headHeight;
    }

    public void setHeadHeight(int headHeight) {
        // Unlike setColor, this doesn't call invalidate, so the new value shows at the next
        // redraw.
        this.headHeight = headHeight;
    }

    public int getWaveHeight() {
        return waveHeight;
    }

    public void setWaveHeight(int waveHeight) {
        this.waveHeight = waveHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path starts at (0,0). The curve's control point sits at mid-width, waveHeight below
        // the side edges. With width 400, headHeight 100 and waveHeight 40, the control point is
        // (200,140) and the curve's lowest point is y 120 at mid-width. The filled shape closes
        // back to (0,0).
        path.reset();
        path.lineTo(0, headHeight);
        path.quadTo(getMeasuredWidth() / 2, headHeight + waveHeight, getMeasuredWidth(), headHeight);
        path.lineTo(getMeasuredWidth(), 0);
        canvas.drawPath(path, paint);
    }
}
