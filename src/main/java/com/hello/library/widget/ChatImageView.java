/*
 * Draws an image clipped to a chat-bubble shape: a rounded rectangle with a triangular arrow on
 * its left or right edge. Each image setter converts its input to a Bitmap and stores it instead
 * of passing it to the parent. setImageURI lets the parent decode the URI, takes the result and
 * then clears the parent's drawable. onDraw builds the bubble path from the corner, arrow and
 * offset sizes read from XML and stretches the stored bitmap over the whole view inside that clip.
 */
package com.hello.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.hello.mj.R;

/*
* 聊天图片View
* */
public class ChatImageView extends AppCompatImageView {

    private static final int ARROW_ORIENTATION_LEFT = 0;
    private static final int ARROW_ORIENTATION_RIGHT = 1;

    /**
     * getDimensionPixelSize returns a default unchanged, so this and the arrow defaults are raw
     * pixels.
     */
    private static final int DEFAULT_CORNER_RADUIS = 30;
    private int mCorderRaduis;
    private Paint mPaint;
    private Bitmap mBitmap;

    private int mArrowOrientation;
    private static final int DEFAULT_ARROW_WIDTH = 40;
    private static final int DEFAULT_ARROW_HEIGHT = 50;
    /**
     * Distance in pixels from the top of the view to the arrow's upper corner.
     */
    private static final int DEFAULT_ARROW_Y_OFFSET = 120;

    private int mArrowWidth;
    private int mArrowHeight;
    private int mArrowYOffset; // 箭头在y轴的偏移量

    public ChatImageView(Context context) {
        this(context, null);
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ChatImageView, defStyleAttr, 0);
        // 四个角的曲率
        mCorderRaduis = a.getDimensionPixelSize(
                R.styleable.ChatImageView_corner_raduis,
                DEFAULT_CORNER_RADUIS);
        // Only 0 (left) and 1 (right) match a case in onDraw. Any other value leaves the path
        // empty, and clipping to it hides the whole bitmap.
        mArrowOrientation = a.getInteger(
                R.styleable.ChatImageView_arrow_orientation,
                ARROW_ORIENTATION_LEFT);
        mArrowWidth = a.getDimensionPixelSize(
                R.styleable.ChatImageView_arrow_width, DEFAULT_ARROW_WIDTH);
        mArrowHeight = a.getDimensionPixelSize(
                R.styleable.ChatImageView_arrow_height, DEFAULT_ARROW_HEIGHT);
        mArrowYOffset = a.getDimensionPixelSize(
                R.styleable.ChatImageView_arrow_yOffset, DEFAULT_ARROW_Y_OFFSET);

        a.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.GRAY);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setup(bm);
    }

    @Override
    public void setImageResource(int resId) {
        // Resolves the resource through Resources.getDrawable and feeds it through the same
        // conversion as setImageDrawable.
        setup(getBitmapFromDrawable(getResources().getDrawable(resId)));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        setup(getBitmapFromDrawable(drawable));
    }

    @Override
    public void setImageURI(Uri uri) {
        // The parent's drawable is cleared after reading it so it is not also drawn underneath the
        // clipped bitmap.
        super.setImageURI(uri);
        Drawable drawable = getDrawable();
        super.setImageDrawable(null);
        setup(getBitmapFromDrawable(drawable));
    }

    /**
     * Only invalidates and never requests a new layout, so changing the image does not change the
     * view's size.
     */
    private void setup(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    /**
     * Returns null for a null drawable, one whose intrinsic width or height is not positive, or
     * when allocation runs out of memory. A BitmapDrawable hands over its own bitmap. Any other
     * drawable is drawn once at its intrinsic size into a new ARGB_8888 bitmap.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {

        if (drawable == null) {
            return null;
        }
        if (drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            try {
                Bitmap bitmap = Bitmap.createBitmap(
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without a bitmap, only the parent's drawing appears.
        if (mBitmap == null) {
            return;
        }

        Path path = new Path();
        RectF rectf = new RectF(); // 圆角矩形区域

        switch (mArrowOrientation) {
            case ARROW_ORIENTATION_LEFT:
                // The rectangle starts after a strip as wide as the arrow, and the triangle's tip
                // sits at x = 0. With the defaults 40, 50 and 120, the corners are (40,120),
                // (0,145) and (40,170). Halving uses integer division, so a height of 51 puts the
                // tip 25 pixels down.
                rectf.left = mArrowWidth;
                rectf.top = 0;
                rectf.right = getWidth();
                rectf.bottom = getHeight();
                path.addRoundRect(rectf, mCorderRaduis, mCorderRaduis,
                        Path.Direction.CCW);
                path.moveTo(mArrowWidth, mArrowYOffset);
                path.lineTo(0, mArrowYOffset + mArrowHeight / 2);
                path.lineTo(mArrowWidth, mArrowYOffset + mArrowHeight);
                break;
            case ARROW_ORIENTATION_RIGHT:
                rectf.left = 0;
                rectf.top = 0;
                rectf.right = getWidth() - mArrowWidth;
                rectf.bottom = getHeight();
                path.addRoundRect(rectf, mCorderRaduis, mCorderRaduis,
                        Path.Direction.CCW);
                // Mirror of the left case: the strip and the arrow's tip are at the right edge.
                path.moveTo(getWidth() - mArrowWidth, mArrowYOffset);
                path.lineTo(getWidth(), mArrowYOffset + mArrowHeight / 2);
                path.lineTo(getWidth() - mArrowWidth, mArrowYOffset
                        + mArrowHeight);
                break;
        }

        // Save and restore keep the clip from affecting anything drawn after this view's content.
        canvas.save();
        canvas.clipPath(path);
        RectF rectf2 = new RectF(0, 0, getWidth(), getHeight());
        // A null source rectangle means the whole bitmap. It is scaled to the full view, arrow
        // strip included, without keeping its aspect ratio.
        canvas.drawBitmap(mBitmap, null, rectf2, mPaint);
        canvas.restore();

    }
}
