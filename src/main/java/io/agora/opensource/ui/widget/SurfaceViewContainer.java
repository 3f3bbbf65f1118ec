/*
 * A frame layout for call video that the user can tap or drag around the screen. The touch
 * listener remembers where inside the view the finger went down. Once a move passes 5 pixels, it
 * lays the view out again, clamped to the full display size, and returns true so the gesture is
 * consumed. Otherwise the touch falls through, and the click handler reports the drag flag to the
 * listener. setDragEnable attaches or removes both handlers together. showRemoteAvatar and
 * hideRemoteAvatar place an image view on top of the other children.
 */
package io.agora.opensource.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velriren.CallKit;

/**
 * <p>
 * 通话视图的容器，支持点击事件、拖动事件
 */

public class SurfaceViewContainer extends FrameLayout implements View.OnClickListener {
    private boolean mDragEnable; // 是否拖动，false 点击
    private Listener mListener;  // 点击事件
    private int mTouchStartX;   // 手指按下到控件最左侧的距离
    private int mTouchStartY;  // 手指按下到控件最顶部的距离
    private int mTouchCurrentX; // 手指最新到控件最左侧的距离
    private int mTouchCurrentY; // 手指最新到控件最顶部的距离
    private int lastX, lastY;  //代表按下的坐标
    private boolean isMove; // 判断当前是否在拖动

    private ImageView ivRemoteAvatar;

    /**
     * Turning drag off also removes the click listener, so a non-draggable container reports no
     * taps; the constructor turns both on.
     */
    public void setDragEnable(boolean dragEnable) {
        mDragEnable = dragEnable;
        // 没拖动 不设置点击事件
        setOnTouchListener(mDragEnable ? onTouchListener : null);
        setOnClickListener(mDragEnable ? this : null);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        // 点击事件 切换拖动状态
        void swapView(boolean isZoomView);
    }

    public SurfaceViewContainer(@NonNull Context context) {
        this(context, null);
    }

    public SurfaceViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurfaceViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);  // 设置点击事件
        setOnTouchListener(onTouchListener); // 设置触摸拖动
    }


    /**
     * Uses the real display size on API 17 and above, which includes the system bars. Returns -1
     * when no window manager is available.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return -1;

        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }


    /**
     * Same lookup as getScreenWidth but for the height, used to clamp vertical moves.
     */
    private int getScreenHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return -1;

        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    private OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            //获取到手指处的横坐标和纵坐标
            int x = (int) event.getX();
            int y = (int) event.getY();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isMove = false;
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    //计算移动的距离
                    int offX = x - lastX;
                    int offY = y - lastY;
                    // 调用layout方法来重新放置它的位置
                    if (Math.abs(offX)>= 5 || Math.abs(offY)>= 5) {
                        isMove = true;
                        int maxLeft = getScreenWidth() - getWidth();
                        int maxTop = getScreenHeight() - getHeight();
                        // Clamping keeps the view inside the screen. Example: screen 1080, width
                        // 300, left 700, offX 200. left is min(max(900,0),780) = 780, and right is
                        // min(max(1200,300),1080) = 1080, so the width stays 300.
                        int left = Math.min(Math.max(getLeft() + offX, 0), maxLeft);
                        int top = Math.min(Math.max(getTop() + offY, 0), maxTop);
                        int right = Math.min(Math.max(getRight() + offX, getWidth()), getScreenWidth());
                        int bottom = Math.min(Math.max(getBottom() + offY, getHeight()), getScreenHeight());
                        layout(left, top, right, bottom);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            // After a drag starts, true is returned through ACTION_UP, so no click follows a drag.
            // isMove resets only on the next ACTION_DOWN.
            return isMove;
        }
    };

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            Log.e("...", "onClick...");
            // The drag flag is passed as the swapView argument.
            mListener.swapView(mDragEnable);
        }
    }

    public void showRemoteAvatar(String avatar) {
        if (ivRemoteAvatar != null) {
            // An earlier avatar is removed only while the container holds more than one child. A
            // new image view is always created and added last, above the video.
            if (getChildCount() > 1) {
                removeView(ivRemoteAvatar);
            }
        }
        ivRemoteAvatar = new ImageView(getContext());
        ivRemoteAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Image loading goes through the call service obtained from CallKit.
        CallKit.getInstance().getICallService().loadImage(getContext(), avatar, ivRemoteAvatar);
        addView(ivRemoteAvatar);
    }

    public void hideRemoteAvatar() {
        if (ivRemoteAvatar != null) {
            // The reference is kept, so a later showRemoteAvatar still sees the old view when
            // deciding whether to remove it.
            removeView(ivRemoteAvatar);
        }

    }

}
