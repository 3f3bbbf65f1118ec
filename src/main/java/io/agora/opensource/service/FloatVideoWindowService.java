/*
 * Shows a draggable overlay window for a minimized call. onCreate prepares the WindowManager and
 * layout parameters. onBind then inflates either a video or a voice layout, adds it to the window,
 * and returns a binder through which the caller reaches the service, for example to pass in the
 * remote SurfaceView. Touch handling moves the window by the finger's raw-screen deltas; when the
 * gesture moved, it swallows the final event so a drag does not also count as the click that
 * reopens CallActivity. onDestroy removes the window and stops the voice pulse.
 */
package io.agora.opensource.service;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.agora.opensource.R;
import io.agora.opensource.ui.CallActivity;
import io.agora.opensource.util.Utils;

/**
 * [悬浮窗对应的Service]
 */
public class FloatVideoWindowService extends Service {
    private FrameLayout mFlSmallSizePreview;
    private SurfaceView mRemoteView;
    private WindowManager.LayoutParams mParams;
    private WindowManager mWindowManager;
    private AnimatorSet animatorSet;

    /**
     * 小图标触摸的X,Y坐标和移动之后的X,Y的坐标。
     */
    private int mTouchStartX, mTouchStartY, mTouchCurrentX, mTouchCurrentY;

    /**
     * 开始触摸的坐标，移动之后的坐标
     */
    private int mStartX, mStartY, mStopX, mStopY;

    private boolean isMove;// 判断悬浮球是否移动
    private View mFloatingLayout;
    private ImageView mFloatingVoice;

    /**
     * This only defers to the Service default; the overlay is created in onBind, so starting the
     * service without binding shows nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A missing callType extra defaults to 8, the value initFloating treats as video, and any
        // other value picks the voice layout. This relies on onCreate having already set
        // mWindowManager and mParams.
        initFloating(intent.getIntExtra("callType", 8));
        return new CBinder();//返回绑定对象
    }

    /**
     * Called by the system when the service is first created.  Do not call this method directly.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initWindow();
    }

    /**
     * Binder returned from onBind; getService gives the bound client this service instance so it
     * can call setRemoteVideoView directly.
     */
    public class CBinder extends Binder {
        public FloatVideoWindowService getService() {
            return FloatVideoWindowService.this;
        }
    }

    /**
     * Stores the view and, only when the video layout's preview container exists, replaces
     * whatever the container held with it. In a voice call, or before onBind, the view is only
     * kept in mRemoteView. setZOrderMediaOverlay(true) places the surface above other SurfaceViews
     * in the window so it is not hidden behind them.
     */
    public void setRemoteVideoView(SurfaceView remoteView) {
        mRemoteView = remoteView;
        if (null != mFlSmallSizePreview) {
            mFlSmallSizePreview.removeAllViews();
            mFlSmallSizePreview.addView(remoteView);
            remoteView.setZOrderMediaOverlay(true);
        }
    }

    private void initWindow() {
        //获取WindowManager
        mWindowManager = (WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE);
        //设置LayoutParams(全局变量）相关参数
        mParams = new WindowManager.LayoutParams();
        //Toast类型的window
        mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        // NOT_FOCUSABLE keeps key input with the app underneath, and NOT_TOUCH_MODAL lets touches
        // outside the small window pass through to whatever is behind it.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        //设置悬浮窗图片为透明
        mParams.format = PixelFormat.TRANSLUCENT;
        //设置悬浮窗的长得宽
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With START|TOP gravity, x and y are offsets from the screen's top-left corner, which is
        // what the drag code adds raw-screen deltas to.
        mParams.gravity = Gravity.START | Gravity.TOP;//调整悬浮窗口至左上角
        //以屏幕左上角为原点，设置x、y初始值
        mParams.x = 70;// 小窗口和屏幕左边的距离
        mParams.y = 210;// 小窗口和屏幕上方的距离
    }

    private void initFloating(int callType) {
        mFloatingLayout = LayoutInflater.from(Utils.getContext()).inflate(
                8 == callType ? R.layout.c_layout_float_video
                        : R.layout.c_layout_float_voice,
                null);
        // 添加mFloatLayout
        mWindowManager.addView(mFloatingLayout, mParams);
        // Tapping reopens the call screen; NEW_TASK is needed because the activity is started from
        // a Service context rather than an Activity.
        this.mFloatingLayout.setOnClickListener(v -> {
            Intent intent = new Intent(this, CallActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        });
        //设置监听浮动窗口的触摸移动
        mFloatingLayout.setOnTouchListener(new FloatingTouchListener());
        // Only one of mFlSmallSizePreview and mFloatingVoice is set per bind, so
        // setRemoteVideoView has no effect in voice mode and only voice mode starts the pulse.
        if (8 == callType) {
            mFlSmallSizePreview = mFloatingLayout.findViewById(R.id.fl_small_size_preview);
        } else {
            mFloatingVoice = mFloatingLayout.findViewById(R.id.iv_voice_small_size);
            startFloatingVoiceAnimation();
        }
    }

    private void startFloatingVoiceAnimation() {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mFloatingVoice, "scaleX", 1f, 0.8f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mFloatingVoice, "scaleY", 1f, 0.8f, 1f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(mFloatingVoice, "alpha", 1f, 0.8f, 1f);

        // Only the two scale animators repeat forever, reversing each cycle; the alpha animator
        // plays its 1 to 0.8 to 1 once. The 2000 ms from setDuration applies to each child.
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorX.setRepeatMode(ValueAnimator.REVERSE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatMode(ValueAnimator.REVERSE);

        animatorSet = new AnimatorSet();
        //设置时间
        animatorSet.playTogether(animatorX, animatorY, animatorAlpha);
        animatorSet.setDuration(2000);
        animatorSet.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // mFloatingLayout exists only if onBind ran, so a service created but never bound has no
        // view to remove.
        if (null != mFloatingLayout) {
            mWindowManager.removeView(mFloatingLayout);
        }
        if (null != animatorSet) {
            animatorSet.cancel();
        }
    }

    private class FloatingTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Both start pairs are recorded: mTouchStart moves forward on every MOVE to
                    // give step-by-step deltas, while mStart stays fixed so UP can judge whether
                    // the finger moved at all.
                    isMove = false;
                    //获取相对屏幕的坐标，即以屏幕左上角为原点
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();
                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mTouchCurrentX = (int) event.getRawX();
                    mTouchCurrentY = (int) event.getRawY();
                    // Adds only the step since the previous event. E.g. with x at 70 and the
                    // finger going from raw 300 to 320, x becomes 90 and 320 becomes the new
                    // start.
                    mParams.x += mTouchCurrentX - mTouchStartX;
                    mParams.y += mTouchCurrentY - mTouchStartY;
                    mWindowManager.updateViewLayout(mFloatingLayout, mParams);

                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;
                    break;
                case MotionEvent.ACTION_UP:
                    mStopX = (int) event.getRawX();
                    mStopY = (int) event.getRawY();
                    // Screen points from DOWN and UP decide whether the gesture counts as a
                    // move; a difference of 1 pixel on either axis is enough.
                    if (Math.abs(mStartX - mStopX) >= 1 || Math.abs(mStartY - mStopY) >= 1) {
                        isMove = true;
                    }
                    break;
            }

            // isMove stays false through DOWN and MOVE, so the view still sees those events.
            // Returning true on a moved UP keeps the view from receiving it, so no click fires.
            // E.g. DOWN at (100,200) and UP at (100,201) counts as a move and does not reopen
            // CallActivity.
            return isMove;
        }
    }
}
