/*
 * A VideoView that measures itself from a content size set through setSizeW and setSizeH rather
 * than from the player. onMeasure first fits that aspect ratio into the measure specs. When the
 * view is rotated by a nonzero multiple of 90 degrees, it then rescales the result against the
 * space the specs offer, so the content still fits after rotation. With either size zero, the
 * spec-derived default size is used.
 */
package com.hello.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class PlayView extends VideoView {
    /**
     * Zero means unknown. The setters do not trigger a new measure, so set both before layout or
     * request one afterwards.
     */
    private int sizeW = 0, sizeH = 0;

    public PlayView(Context context) {
        super(context);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = sizeW;
        int height = sizeH;
        // getDefaultSize gives the spec size for AT_MOST and EXACTLY and the content size for
        // UNSPECIFIED.
        int width2 = getDefaultSize(width, widthMeasureSpec);
        int height2 = getDefaultSize(height, heightMeasureSpec);
        // Kept unchanged for the rotation step as the space offered by the specs.
        int width3 = getDefaultSize(width, widthMeasureSpec);
        int height3 = getDefaultSize(height, heightMeasureSpec);

        if (width > 0 && height > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                width2 = widthSpecSize;
                height2 = heightSpecSize;
                // Cross multiplication compares aspect ratios without dividing. Example: content
                // 1920x1080 in exactly 1080x1080 gives 1920*1080 > 1080*1080, so height2 =
                // 1080*1080/1920 = 607.
                if (width * height2 < width2 * height) {
                    width2 = height2 * width / height;
                } else if (width * height2 > width2 * height) {
                    height2 = width2 * height / width;
                }

            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                width2 = widthSpecSize;
                // Height follows the ratio and is capped only by an AT_MOST limit, which may break
                // the ratio.
                height2 = width2 * height / width;
                if (heightSpecMode == MeasureSpec.AT_MOST && height2 > heightSpecSize) {
                    height2 = heightSpecSize;
                }

            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                height2 = heightSpecSize;
                width2 = height2 * width / height;
                if (widthSpecMode == MeasureSpec.AT_MOST && width2 > widthSpecSize) {
                    width2 = widthSpecSize;
                }

            } else {
                // With no exact side, start at the content size, then shrink to the height limit
                // and then the width limit, keeping the ratio both times.
                width2 = width;
                height2 = height;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height2 = heightSpecSize;
                    width2 = height2 * width / height;
                }

                if (widthSpecMode == MeasureSpec.AT_MOST && width2 > widthSpecSize) {
                    height2 = widthSpecSize * height / width;
                    width2 = widthSpecSize;
                }
            }
        }

        // Matches 90, 180, 270 and negative multiples, but not 0.
        if (getRotation() != 0 && getRotation() % 90 == 0) //图像整体旋转角度
        {
            if (width3 < height3) //图像长宽比
            {
                // Example: offered 1080x1920 with a fitted 1080x607 gives width2 = 1080*1080/607 =
                // 1921 and height2 = 1080, which fills 1080 wide once turned 90 degrees.
                if (width2 > height2) //显示布局长宽比
                {
                    width2 = (int) ((float) width2 * width3 / height2);
                    height2 = width3;
                } else {
                    height2 = (int) ((float) height2 * width2 / width3);
                    width2 = width3;
                }
            } else {
                if (width2 > height2) //显示布局长宽比
                {
                    // Same rescaling for wider offered space, making width2 match width3.
                    height2 = (int) ((float) height2 * width2 / width3);
                    width2 = width3;
                } else {
                    width2 = (int) ((float) width2 * width3 / height2);
                    height2 = width3;
                }
            }
        }

        setMeasuredDimension(width2, height2);
    }

    public int getSizeH() {
        return sizeH;
    }

    public void setSizeH(int sizeH) {
        this.sizeH = sizeH;
    }

    public int getSizeW() {
        return sizeW;
    }

    public void setSizeW(int sizeW) {
        this.sizeW = sizeW;
    }
}
