/*
 * Shows the media of one private message: base type 3 opens an image with its caption, and any
 * other type opens a video panel played through a MediaPlayer on a SurfaceView. initParams stores
 * the message, and initView picks the panel from it. For video, the player is created in
 * surfaceCreated, loaded by the play button's click with reset, setDataSource and a blocking
 * prepare, and started in onPrepared only when the video size is known. onDestroy stops and
 * releases the player through releasePlayer.
 */
package com.hello.mj.ui.chat;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hello.library.image.ImageLoader;
import com.hello.library.image.ImageLoaderUtil;
import com.hello.library.net.NetUtil;
import com.hello.library.util.ToastUtils;
import com.hello.mj.R;
import com.hello.mj.base.BaseFragmentActivity;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.common.ResUtils;
import com.hello.mj.parcelable.PrivateMessageParcelable;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放页面
 */
public class VideoPlayerActivity extends BaseFragmentActivity implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        SurfaceHolder.Callback {

    @BindView(R.id.chat_activity_iv_back)
    ImageView chatActivityIvBack;
    @BindView(R.id.chat_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.chat_activity_tv_nickname)
    TextView tv_title;
    @BindView(R.id.chat_activity_rl_set)
    RelativeLayout rl_set;
    @BindView(R.id.chat_activity_toobar_rl)
    RelativeLayout chatActivityToobarRl;
    @BindView(R.id.iv_picture)
    ImageView iv_picture;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_photo)
    LinearLayout ll_photo;
    @BindView(R.id.ll_play)
    LinearLayout ll_play;
    @BindView(R.id.surface)
    SurfaceView surfaceView;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Set by initParams; when it is null, initView configures neither panel.
     */
    private PrivateMessageParcelable message;
    @BindView(R.id.tv_loading)
    TextView tv_loading;

    private SurfaceHolder surfaceHolder;
    /**
     * Created in surfaceCreated and set to null by releasePlayer, so it is null before the surface
     * exists and after destroy.
     */
    public MediaPlayer mediaPlayer;
    private int videoWidth;
    private int videoHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void initParams(Parcelable parcelable) {
        message = (PrivateMessageParcelable) parcelable;
    }

    @Override
    protected void initView() {
        if (message != null) {
            if (message.getBaseType() == 3) {
                ll_photo.setVisibility(View.VISIBLE);
                rl_video.setVisibility(View.GONE);
                ImageLoaderUtil.getInstance().loadImage(context,
                        new ImageLoader.Builder().placeHolder(CommonUtils.getRandomPhotoIcon())
                                .error(CommonUtils.getRandomPhotoIcon()).url(message.getUrl())
                                .imageView(iv_picture).build());
                tv_content.setText(TextUtils.isEmpty(message.getContent()) ? "" : CommonUtils.decodeUnicode(message.getContent()));
            } else {
                rl_video.setVisibility(View.VISIBLE);
                ll_photo.setVisibility(View.GONE);
                Integer audioSeconds = message.getAudioSeconds();

                // Builds the duration label from whole seconds. Under a minute it is zero-padded:
                // 7 gives 00:07 and 42 gives 00:42. From 60 up, minutes are unpadded and seconds
                // padded: 75 gives 1:15, 125 gives 2:05 and 60 gives 1:00. Zero gives null, and
                // the label is hidden below.
                String time = audioSeconds.intValue() == 0 ? null :
                        audioSeconds.intValue() >= 60 ? audioSeconds.intValue() % 60 > 9 ? audioSeconds.intValue() / 60 + ":" + audioSeconds.intValue() % 60 :
                                audioSeconds.intValue() / 60 + ":0" + audioSeconds.intValue() % 60 :
                                audioSeconds.intValue() > 9 ? "00:" + audioSeconds : "00:0" + audioSeconds;
                if (audioSeconds.intValue() == 0) tv_time.setVisibility(View.GONE);
                else {
                    tv_time.setVisibility(View.VISIBLE);
                    tv_time.setText(time);
                }
                // Registering this activity as the callback is what leads to surfaceCreated, where
                // the player is built.
                surfaceHolder = surfaceView.getHolder();
                surfaceHolder.addCallback(this);
                //Surface.SURFACE_TYPE_PUSH_BUFFERS表明该Surface不包含原生数据，Surface用到的数据由其他对象提供，在Camera图像预览中就使用该类型的Surface，
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                // 每秒执行一次 playerCheckTask
                timer.schedule(playerCheckTask, 0, 1000);
            }
        }
    }

    /**
     * Field initializers run during construction, before initView, so timer and playerCheckTask
     * already exist when initView schedules the task. A TimerTask can be scheduled only once.
     */
    private Timer timer = new Timer();

    /**
     * Runs on the Timer's own background thread, not on the main thread.
     */
    TimerTask playerCheckTask = new TimerTask() {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }
        }
    };

    @Override
    protected void initData() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(message.getUrl())) {
                    // Hides the play button and shows the loading label; only onPrepared hides the
                    // label again.
                    ll_play.setVisibility(View.GONE);
                    tv_loading.setVisibility(View.VISIBLE);

                    try {
                        // reset returns the player to its idle state so a data source can be set
                        // even after an earlier play; prepare is synchronous and returns once the
                        // source is ready, or throws.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(message.getUrl());
                        mediaPlayer.prepare();
                  } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort(ResUtils.getString(R.string.play_error));
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * 停止并释放播放器
     */
    public void releasePlayer() {
        // The null check makes a second call, or a call made before any surface was created, do
        // nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int width, int height) {
        Log.e("mediaPlayer", "surface changed");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // A fresh player is built for each new surface and drawn onto it with setDisplay; if
            // any step throws, the error is logged and the field may hold a partly set-up player.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            // Only the buffering and prepared listeners are registered here.
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }
        Log.e("mediaPlayer", "surface created");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        Log.e("mediaPlayer", "surface destroyed");
    }

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {

    }


    @Override
    public void onCompletion(MediaPlayer arg0) {

    }


    @Override
    public void onPrepared(MediaPlayer player) {
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        // A zero width or height, as for a stream with no video track, skips start and leaves the
        // loading label visible.
        if (videoHeight != 0 && videoWidth != 0) {
            player.start();
            tv_loading.setVisibility(View.GONE);
        }
        Log.e("mediaPlayer", "onPrepared");
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetStateChanged(NetUtil.NetType netType) {

    }

}
