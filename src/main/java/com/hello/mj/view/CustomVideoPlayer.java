/*
 * Plays one video through a MediaPlayer that renders into the SurfaceView of an inflated layout.
 * The constructor builds the player with this view as every listener, and setVideoSource stores
 * the path. Playback begins only when the surface is created: that triggers a single asynchronous
 * prepare, then onPrepared shrinks the surface to fit the screen and starts the player. The player
 * is released when the view leaves the window.
 */
package com.hello.mj.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.hello.library.util.LogUtils;
import com.hello.library.util.ScreenUtils;
import com.hello.mj.R;

import java.io.IOException;

import unnamed.CustomVideoPlayerBinding;

/**
 * 用来播放视频
 **/
public class CustomVideoPlayer extends FrameLayout implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback {
    private static final String TAG = "CustomVideoPlayer";

    private MediaPlayer mediaPlayer;
    private CustomVideoPlayerBinding binding;
    private PlayerCallback callback;
    /**
     * Set only after setDataSource succeeds; surfaceCreated checks it before preparing.
     */
    private boolean hasSource;
    /**
     * Ensures prepareAsync runs at most once even if the surface is destroyed and created again,
     * since the player would reject a second prepare.
     */
    private boolean prepareCalled;

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public CustomVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated layout becomes a child of this frame.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_video_player
                , this, true);
        initPlayer();
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // The callback is registered before the player is built, but surface creation happens
        // later once the view is attached, by which time mediaPlayer exists.
        binding.surfaceView.getHolder().addCallback(this);
        mediaPlayer = new MediaPlayer();
        // 设置播放音量，在0~1之间
        mediaPlayer.setVolume(1, 1);
        //监听播放完成
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);

    }

    public void setVideoSource(String videoPath) {
        LogUtils.e(TAG, "setVideoSource::[dataPath:" + videoPath + "]");
        try {
            // The source must be set before the surface is created for playback to start on its
            // own; on failure hasSource stays false and the exception is only printed.
            mediaPlayer.setDataSource(videoPath);
            hasSource = true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setLooping(boolean isLoop) {
        mediaPlayer.setLooping(isLoop);
    }

    public void mute() {
        mediaPlayer.setVolume(0, 0);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        LogUtils.e(TAG, "onBufferingUpdate::[percent:" + percent + "]");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                LogUtils.e(TAG, "MEDIA_ERROR_SERVER_DIED");
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                LogUtils.e(TAG, "MEDIA_ERROR_UNKNOWN");
                break;
            default:
                break;
        }
        // Returning false lets MediaPlayer go on to call onCompletion after the error.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.e(TAG, "onPrepared...");
        if (this.callback != null) {
            callback.onReady();
        }
        // Keeps the aspect ratio while fitting inside the screen: a 2160x3840 video on a 1080x1920
        // screen gives ratios 2 and 2, so the surface becomes 1080x1920. A video that already fits
        // keeps the layout's own size.
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();

        if (videoWidth > screenWidth || videoHeight > screenHeight) {
            float widthRatio = (float) videoWidth / (float) screenWidth;
            float heightRatio = (float) videoHeight / (float) screenHeight;
            float ratio = Math.max(widthRatio, heightRatio);
            videoWidth = (int) Math.ceil((float) videoWidth / ratio);
            videoHeight = (int) Math.ceil((float) videoHeight / ratio);
            //规定surfaceview显示区域的宽高
            binding.surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoWidth, videoHeight));
        }
        // Starts as soon as preparation ends, so callers have no separate play call.
        mediaPlayer.start();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        LogUtils.e(TAG, "onSeekComplete...");
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        LogUtils.e(TAG, "onVideoSizeChanged::[width:" + width + ",height:" + height + "]");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.e(TAG, "surfaceCreated...");
        // The display is reattached on each surface creation, while prepare happens only on the
        // first one that has a source.
        mediaPlayer.setDisplay(holder);
        if (hasSource && !prepareCalled) {
            prepareCalled = true;
            mediaPlayer.prepareAsync();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.e(TAG, "surfaceChanged::[width:" + width + ",height:" + height + "]");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.e(TAG, "surfaceDestroyed...");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After release the same player object cannot be prepared or started again.
        mediaPlayer.release();
    }

    /**
     * Invoked once the video is prepared, before the surface is resized and playback starts.
     */
    public interface PlayerCallback {
        void onReady();
    }
}
