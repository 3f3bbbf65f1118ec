/*
 * Runs a video session screen: a clip from the parcelable's URL plays in the full-screen video
 * view, while the device camera previews into a transparent surface drawn above it. The screen
 * also shows an elapsed-time counter, a mute toggle and a local text-message list. initView relies
 * on the parcelable stored by initParams to start playback and schedule the timer. initViews
 * registers this activity as the surface callback, so surfaceCreated opens the camera. The fields
 * camera, cameraId, cameraFacing and displayOrientation are shared by openCamera, switchCamera,
 * openCameraWithOrientation and releaseCamera. The session ends when the clip completes, when the
 * exit button is tapped or when the activity pauses, and each of these paths releases the camera
 * and finishes.
 */
package com.hello.mj.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hello.library.net.NetUtil;
import com.hello.mj.R;
import com.hello.mj.base.BaseFragmentActivity;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.common.RingtonePlayer;
import com.hello.mj.customload.FullScreenVideoView;
import com.hello.mj.data.model.VideoMsg;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.parcelable.MakeFreeVideoParcelable;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MakeFreeVideoActivity extends BaseFragmentActivity implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Returned as the content view, and also a click target that collapses the message input bar.
     */
    @BindView(R.id.make_free_video_activity_rl_root)
    RelativeLayout mroot;

    /**
     * Camera preview surface; initViews gives it a transparent format and puts it on top, over the
     * video view.
     */
    @BindView(R.id.make_free_video_activity_surfaceview)
    SurfaceView video_local;

    @BindView(R.id.make_free_video_activity_iv_switch)
    ImageView iv_switch;
    @BindView(R.id.make_free_video_activity_iv_exit)
    ImageView iv_exit;
    @BindView(R.id.make_free_video_activity_iv_msg)
    ImageView iv_msg;
    @BindView(R.id.make_free_video_activity_iv_close_voice)
    ImageView iv_close_video;

    @BindView(R.id.make_free_video_activity_videoview)
    FullScreenVideoView videoView;
    @BindView(R.id.make_free_video_activity_btn_send)
    Button btn_send;
    @BindView(R.id.make_free_video_activity_et_input)
    EditText et_content;
    @BindView(R.id.make_free_video_activity_rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.make_free_video_activity_chat_list)
    RecyclerView recyclerview;
    @BindView(R.id.make_free_video_activity_tv_video_time)
    TextView tv_time;

    /**
     * A separate player opened on the same URI in initView and released in onDestroy; the mute
     * toggle works on the video view's own internal player instead.
     */
    private MediaPlayer mediaPlayer;

    SurfaceHolder surfaceHolder;
    Camera camera;
    //前置
    int cameraId = 1;
    /**
     * Preview rotation in degrees (0–359) computed by updateDisplayRotation and applied to the
     * front camera.
     */
    int displayOrientation;
    /**
     * Sensor mounting orientation recorded by updateDisplayRotation.
     */
    int cameraOrientation;

    //当前的状态，前置与后置
    int cameraFacing = 0;
    InputMethodManager inputMethodManager;
    PowerManager powerManager = null;
    /**
     * Full wake lock acquired in onResume and released in onPause, which keeps the screen on while
     * the session is visible.
     */
    PowerManager.WakeLock wakeLock = null;
    private MakeFreeVideoParcelable parcelable;
    /**
     * Mute state; it picks both the icon and the volume pushed to the video view's player.
     */
    private boolean voiceOn = true;

    /**
     * Seconds shown in tv_time; incremented once per timer message.
     */
    private int elapsedSeconds;

    /**
     * Time of the last accepted exit tap; used to ignore repeat taps within 1000 ms.
     */
    private long lastExitTime = 0;

    /**
     * Cleared by the exit button so that the onPause that follows finish() skips its own duration
     * report.
     */
    private boolean exitOnPause = true;

    private VideoMsgAdapter msgAdapter;


    @Override
    protected View getContentView() {
        return mroot;
    }

    @Override
    protected void initParams(Parcelable parcelable) {
        this.parcelable = (MakeFreeVideoParcelable) parcelable;
    }

    @Override
    protected void initView() {
        // Without a parcelable, no playback or timer starts, but the camera and views are still
        // set up below.
        if (parcelable != null) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Forces the music stream to its maximum with no flags (0), so no volume UI is shown.
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
            Uri uri = Uri.parse(parcelable.videoUrl);
            videoView.setOnCompletionListener(new CompletionListener());
            videoView.setVideoURI(uri);
            //设置焦点
            videoView.requestFocus();
            videoView.setZOrderOnTop(false);
            videoView.start();
            mediaPlayer = MediaPlayer.create(this, uri);

            // First tick after 2000 ms; each tick then posts the next one after 1000 ms, so
            // tv_time shows 1 second at about 2 s and 2 seconds at about 3 s.
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    timerHandler.sendEmptyMessage(1);
                }
            }, 2000);
        }
        RingtonePlayer.getInstance().stop();
        initViews();
    }

    private void reportDuration(String tv_time) {
    }


    @Override
    protected void initData() {
        iv_switch.setOnClickListener(this);
        iv_exit.setOnClickListener(this);
        iv_msg.setOnClickListener(this);
        iv_close_video.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        mroot.setOnClickListener(this);
    }


    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // switchCamera flips the preview between the front and back camera.
            case R.id.make_free_video_activity_iv_switch:
                switchCamera();
                break;
            case R.id.make_free_video_activity_iv_exit:
                // A tap at 5000 ms followed by one at 5600 ms: the second is ignored because 600
                // is not over 1000. The first tap always passes, since lastExitTime starts at 0.
                if (System.currentTimeMillis() - lastExitTime > 1000) {
                    lastExitTime = System.currentTimeMillis();
                    reportDuration(tv_time.getText().toString());
                    releaseCamera();
                    // Must be cleared before finish(), because onPause runs afterwards and checks
                    // this flag.
                    exitOnPause = false;
                    finish();
                    String nickname = "";
                    Toast.makeText(MakeFreeVideoActivity.this, getString(R.string.leave_room_make_free, nickname), Toast.LENGTH_SHORT).show();
                }
                break;
            // Shows the input bar and hides the message and voice buttons; a tap on the root
            // reverses this.
            case R.id.make_free_video_activity_iv_msg:
                rl_bottom.setVisibility(View.VISIBLE);
                iv_msg.setVisibility(View.GONE);
                iv_close_video.setVisibility(View.GONE);
                break;
            case R.id.make_free_video_activity_iv_close_voice:
                // Toggles between muted (0f) and unmuted, and updates the icon to match.
                if (voiceOn) {
                    voiceOn = false;
                    setVideoViewVolume(0f, videoView);
                    iv_close_video.setImageResource(R.drawable.vioce_close);
                } else {
                    voiceOn = true;
                    setVideoViewVolume(10f, videoView);
                    iv_close_video.setImageResource(R.drawable.vioce_open);
                }
                break;
            case R.id.make_free_video_activity_btn_send:
                // Whitespace-only input is ignored and left in the field.
                String trim = et_content.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    et_content.setText("");
                    List<VideoMsg> list = new ArrayList<>();
                    // Type 0 marks the local user's message; VideoMsgAdapter draws type 0 text in
                    // white.
                    list.add(new VideoMsg(UserPreference.getNickname() + "：", trim, 0));
                    msgAdapter.appendToList(list);
                    recyclerview.scrollToPosition(list.size() - 1);
                }
                break;
            case R.id.make_free_video_activity_rl_root:
                rl_bottom.setVisibility(View.GONE);
                iv_msg.setVisibility(View.VISIBLE);
                iv_close_video.setVisibility(View.VISIBLE);
                // Hides the soft keyboard using the window token of the focused view.
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            default:
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is stored before openCamera, because openCamera passes it to
        // setPreviewDisplay.
        surfaceHolder = holder;
        openCamera(cameraId);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // Keeps the holder reference current; the preview is not restarted on a size change.
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The preview surface is gone, so the camera is stopped and released here.
        releaseCamera();
    }

    private void initViews() {
        SurfaceHolder holder = video_local.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // A transparent format plus z-order-on-top lets the camera preview overlay the playing
        // video.
        holder.setFormat(PixelFormat.TRANSPARENT);
        video_local.setZOrderOnTop(true);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // Created here and acquired in onResume, so it must exist before the first resume.
        wakeLock = this.powerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK, "My Lock");

        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        msgAdapter = new VideoMsgAdapter(this, R.layout.item_video_msg_list);
        recyclerview.setAdapter(msgAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 打开相机预览功能
     */
    private void openCamera(int cameraId) {
        // Any camera already held is released first, since Camera.open fails on a camera that is
        // still open.
        if (camera != null) {
            releaseCamera();
        }
        try {
            camera = Camera.open(cameraId);
            if (camera == null) {
                return;
            }
            // Locks the camera before configuring it; the unlock after startPreview lets another
            // process access it.
            camera.lock();
            //配置相机参数：@1 聚焦
            Camera.Parameters parameters = camera.getParameters();
            // Continuous-picture focus is set only for camera index 0.
            if (cameraId == 0) {
                // modify parameter
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.cancelAutoFocus();
            }
            camera.setParameters(parameters);

            // Compares the camera index to CAMERA_FACING_FRONT (1). Index 1 gets the computed
            // rotation; for example, with sensor orientation 270 and screen rotation 0, the result
            // is (360 − 270) % 360 = 90. Any other index gets a fixed 270 on API 24+ or 90
            // otherwise.
            if (this.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                updateDisplayRotation();
                camera.setDisplayOrientation(displayOrientation);
            } else {
                if (android.os.Build.VERSION.SDK_INT >= 24) {
                    camera.setDisplayOrientation(270);
                } else {
                    camera.setDisplayOrientation(90);
                }
            }
            camera.setPreviewDisplay(surfaceHolder);
            //开启预览
            camera.startPreview();
            camera.unlock();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    private void releaseCamera() {
        try {
            if (camera != null) {
                // Clears callbacks and stops the preview before re-locking and releasing; camera
                // is then nulled so later calls skip it.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.lock();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Scans camera indexes for the first camera of the opposite facing: front when cameraFacing is
     * 1, back when it is 0. If none matches, the current camera keeps running. The first exception
     * ends the scan.
     */
    public void switchCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            try {
                Camera.getCameraInfo(camIdx, cameraInfo);
                if (cameraFacing == 1) {
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        updateDisplayRotation();
                        // A front camera is opened with state 0 and the computed rotation; a back
                        // camera with state 1 and a fixed 90.
                        openCameraWithOrientation(camIdx, 0, displayOrientation);
                        break;
                    }
                } else {
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        openCameraWithOrientation(camIdx, 1, 90);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * position is the camera index, facing is the new cameraFacing value, and rotation is in
     * degrees.
     */
    private void openCameraWithOrientation(int position, int facing, int rotation) {
        if (camera != null) {
            camera.lock();
        }
        releaseCamera();
        // An open failure here propagates to the catch in switchCamera, which ends the scan.
        camera = Camera.open(position);
        try {
            camera.setDisplayOrientation(rotation);
            // An IOException from setPreviewDisplay is only logged, and the preview is still
            // started.
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        this.cameraFacing = facing;
        camera.startPreview();
        // Recorded so that a later openCamera from surfaceCreated reopens this camera.
        this.cameraId = position;
        camera.unlock();
    }


    /**
     * Reads camera info for index CAMERA_FACING_FRONT (1) and mirrors the rotation for a front
     * camera. For a back-facing result with orientation 90 at screen rotation 90, the result is
     * (90 − 90 + 360) % 360 = 0.
     */
    private void updateDisplayRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, info);
        int rotation = getScreenRotation(this);
        int newDisplayOrientation;

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            newDisplayOrientation = (info.orientation + rotation) % 360;
            newDisplayOrientation = (360 - newDisplayOrientation) % 360;
        } else {
            newDisplayOrientation = (info.orientation - rotation + 360) % 360;
        }

        this.cameraOrientation = info.orientation;
        this.displayOrientation = newDisplayOrientation;
    }

    /**
     * Maps the display's Surface rotation constant to degrees; any other value gives 0.
     */
    private int getScreenRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }


    /**
     * The back key does nothing, so the session ends only by exit, clip completion or pause.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the release in onPause on every resume/pause cycle.
        this.wakeLock.acquire();
    }


    /**
     * Reads the private mMediaPlayer field declared on android.widget.VideoView from the given
     * object and sets both channel volumes. Any failure is caught and logged, and the volume stays
     * unchanged.
     */
    private void setVideoViewVolume(float value, Object object) {

        try {
            Class<?> forName = Class.forName("android.widget.VideoView");
            Field field = forName.getDeclaredField("mMediaPlayer");
            field.setAccessible(true);
            MediaPlayer mediaPlayer = (MediaPlayer) field.get(object);
            mediaPlayer.setVolume(value, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_free_video;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void onNetStateChanged(NetUtil.NetType netType) {

    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void onNetDisconnected() {

    }

    /**
     * When the clip finishes: shows the leave toast naming the other person, stops the timer,
     * releases the camera and finishes.
     */
    private class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            String nickname = getString(R.string.other_person);
            Toast.makeText(MakeFreeVideoActivity.this, getString(R.string.leave_room_make_free, nickname), Toast.LENGTH_SHORT).show();

            // Stops the tick chain so tv_time no longer updates after finish.
            timerHandler.removeCallbacksAndMessages(null);
            releaseCamera();
            finish();
        }
    }

    /**
     * Created on the main thread; msg.what is ignored. Each message increments the count and
     * queues the next one, so a single chain runs until removeCallbacksAndMessages(null).
     */
    private Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            elapsedSeconds++;
            tv_time.setText(CommonUtils.formatDuration(elapsedSeconds));
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    @Override
    protected void onPause() {
        // Any pause ends the session: it releases the wake lock, camera and timer, and finishes
        // the activity.
        super.onPause();
        this.wakeLock.release(); //解锁
        releaseCamera();
        timerHandler.removeCallbacksAndMessages(null);
        if (exitOnPause) {
            reportDuration("00:10");
        }
        releaseCamera();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no parcelable was given, so no player was ever
        // created.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }



}
