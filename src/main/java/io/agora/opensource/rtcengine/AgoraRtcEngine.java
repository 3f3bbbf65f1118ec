package io.agora.opensource.rtcengine;

import android.content.Context;
import android.view.SurfaceView;

import com.velriren.util.Timber;

import io.agora.opensource.constant.RtcEngineConfig;
import io.agora.opensource.handler.AgoraRtcEngineEventHandler;
import io.agora.opensource.handler.ISuperRtcEngineEventHandler;
import io.agora.opensource.util.ThreadUtils;
import io.agora.opensource.wrapper.WrapVideoCanvas;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * 基于声网 RtcEngine 的 IRtcEngine 实现，对 RtcEngine 的方法进行二次封装。
 */
public class AgoraRtcEngine implements IRtcEngine {

    private RtcEngine mRtcEngine;

    private static final Object sEngineLock = new Object();

    private static boolean sDestroyPending;

    @Override
    public RtcEngine getRtcEngine() {
        // Guards the wrapper methods that go through here. Using them before init throws with this
        // message instead of failing inside the SDK call.
        if (mRtcEngine == null) {
            throw new NullPointerException("Please execute the init initialization method before using the API.");
        }
        return mRtcEngine;
    }

    public AgoraRtcEngine() {
        Timber.e("AgoraRtcEngine new instance...");
    }

    @Override
    public void init(Context context, String appId, ISuperRtcEngineEventHandler rtcEngineEventHandler) throws Exception {
        // The application context is used so the engine does not hold an Activity. This must come
        // first, because the steps below need mRtcEngine set, including
        // adjustRecordingSignalVolume, which goes through getRtcEngine. If create throws,
        // mRtcEngine keeps its earlier value.
        synchronized (sEngineLock) {
            // A release from destroy() that has not run yet is done here, before the new engine is created.
            if (sDestroyPending) {
                sDestroyPending = false;
                RtcEngine.destroy();
            }
            mRtcEngine = RtcEngine.create(context.getApplicationContext(), appId, new AgoraRtcEngineEventHandler(rtcEngineEventHandler));
        }

        // 设置频道模式为通讯模式
        mRtcEngine.setChannelProfile(0);

        // 设置视频编码属性：分辨率、帧率、码率以及视频方向模式
        VideoEncoderConfiguration videoEncoderConfiguration = new VideoEncoderConfiguration(RtcEngineConfig.getAgoraVideoProfile(),
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24,
                800, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
        // The encoder uses the configured profile, 24 fps, bitrate 800 and fixed portrait
        // orientation. The next step sets the recording level to 100.
        mRtcEngine.setVideoEncoderConfiguration(videoEncoderConfiguration);

        // 设置麦克风收集的音频音量
        adjustRecordingSignalVolume(100);

        Timber.e("AgoraRtcEngine init()... | appId=" + appId);
    }

    /**
     * 设置用户角色
     *
     * @param role 用户角色
     */
    @Override
    public void setClientRole(int role) {
        // Only logs. The role is not applied to the engine.
        Timber.e("AgoraRtcEngine setClientRole()... | role=" + role);
    }

    /**
     * 创建用于显示视频的 SurfaceView
     */
    @Override
    public SurfaceView createRendererView(Context context) {
        Timber.e("AgoraRtcEngine createRendererView()...");
        // Always built from the application context, whatever context the caller passes.
        return RtcEngine.CreateRendererView(context.getApplicationContext());
    }

    /**
     * 初始化本地视频视图并设置本地渲染属性
     *
     * @param videoCanvas 本地视频属性。详见 VideoCanvas 。
     * @return 0 方法调用成功 <0 方法调用失败
     */
    @Override
    public int setupLocalVideo(WrapVideoCanvas videoCanvas) {
        Timber.e("AgoraRtcEngine setupLocalVideo()... | videoCanvas=" + videoCanvas.toString());
        // Converts the wrapper to the SDK VideoCanvas field by field. videoCanvas must not be
        // null, since it is logged and read first.
        VideoCanvas mVideoCanvas = new VideoCanvas(videoCanvas.view, videoCanvas.renderMode, videoCanvas.uid);
        return getRtcEngine().setupLocalVideo(mVideoCanvas);
    }

    /**
     * 设置远端视图和显示效果
     *
     * @param videoCanvas 远端视图属性。详见 VideoCanvas。
     * @return 0 方法调用成功 <0 方法调用失败
     */
    @Override
    public int setupRemoteVideo(WrapVideoCanvas videoCanvas) {
        Timber.e("AgoraRtcEngine setupRemoteVideo()... | videoCanvas=" + videoCanvas.toString());
        VideoCanvas mVideoCanvas = new VideoCanvas(videoCanvas.view, videoCanvas.renderMode, videoCanvas.uid);
        return getRtcEngine().setupRemoteVideo(mVideoCanvas);
    }

    /**
     * 开启本地视频预览
     *
     * @return 0 方法调用成功 <0 方法调用失败
     */
    @Override
    public int startPreview() {
        Timber.e("AgoraRtcEngine startPreview()...");
        return getRtcEngine().startPreview();
    }

    /**
     * 停止本地视频预览
     *
     * @return 0 方法调用成功 <0 方法调用失败
     */
    @Override
    public int stopPreview() {
        Timber.e("AgoraRtcEngine stopPreview()...");
        return getRtcEngine().stopPreview();
    }

    /**
     * 停止/重启推送本地音频
     *
     * @param muted true：停止推送本地音频；false：重新开始推送本地音频
     * @return 0 方法调用成功 <0 方法调用失败
     */
    @Override
    public int muteLocalAudioStream(boolean muted) {
        Timber.e("AgoraRtcEngine muteLocalAudioStream()... | muted=" + muted);
        return getRtcEngine().muteLocalAudioStream(muted);
    }

    /**
     * 启用/关闭本地视频功能
     *
     * @param enabled true：开启本地视频功能；false：关闭本地视频功能
     * @return 0 方法调用成功 <0 方法调用失败
     */
    @Override
    public int enableLocalVideo(boolean enabled) {
        Timber.e("AgoraRtcEngine enableLocalVideo()... | enabled=" + enabled);
        return getRtcEngine().enableLocalVideo(enabled);
    }

    /**
     * 停止/重启接收远端音频
     *
     * @param uid   远端用户的 ID
     * @param muted true：用户的音频流不被接收；false：用户的音频流被接收
     * @return 0 方法调用成功 <0 调用失败
     */
    @Override
    public int muteRemoteAudioString(long uid, boolean muted) {
        Timber.e("AgoraRtcEngine muteRemoteAudioString()... | uid=" + uid + " | muted=" + muted);
        // uid is narrowed to int. Values outside the int range lose their high bits and address a
        // different id.
        return getRtcEngine().muteRemoteAudioStream((int) uid, muted);
    }

    /**
     * 停止/重启接收远端视频流
     *
     * @param uid   远端用户的 ID
     * @param muted true：停止接收用户 uid 的视频流；false：接收用户 uid 的视频流
     * @return 0 方法调用成功 <0 调用失败
     */
    @Override
    public int muteRemoteVideoStream(long uid, boolean muted) {
        Timber.e("AgoraRtcEngine muteRemoteVideoStream()... | uid=" + uid + " | muted=" + muted);
        // Same int narrowing of uid as for remote audio.
        return getRtcEngine().muteRemoteVideoStream((int) uid, muted);
    }

    /**
     * 停止/重启接收所有远端视频流
     *
     * @param muted true：停止接收所有远端视频；false：恢复接收所有远端视频
     * @return 0 方法调用成功 <0 调用失败
     */
    @Override
    public int muteAllRemoteVideoStreams(boolean muted) {
        Timber.e("AgoraRtcEngine muteAllRemoteVideoStreams()... | muted=" + muted);
        return getRtcEngine().muteAllRemoteVideoStreams(muted);
    }

    /**
     * 当前音频路由是否为Speakerphone。
     *
     * @return true：扬声器；false：非扬声器
     */
    @Override
    public boolean isSpeakerphoneEnabled() {
        return getRtcEngine().isSpeakerphoneEnabled();
    }

    /**
     * 设置默认音频播放是否走扬声器
     *
     * @param enableSpeakerphone 是否使用 Speakerphone 为音频路由。
     *                           true：语音路由为扬声器。
     *                           false：语音路由为听筒。
     * @return 0 方法调用成功  <0 方法调用失败
     */
    @Override
    public int setDefaultAudioRouteToSpeakerphone(boolean enableSpeakerphone) {
        return getRtcEngine().setDefaultAudioRoutetoSpeakerphone(enableSpeakerphone);
    }

    /**
     * 设置是否走扬声器
     *
     * @param speakerphone true：Speakerphone；false：Receiver
     * @return 0 方法调用成功  <0 方法调用失败
     */
    @Override
    public int setEnableSpeakerphone(boolean speakerphone) {
        return getRtcEngine().setEnableSpeakerphone(speakerphone);
    }

    /**
     * 调整 SDK 播放的所有远端音频信号的音量
     *
     * @param volume 音量
     * @return 0 方法调用成功  <0 方法调用失败
     */
    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        Timber.e("AgoraRtcEngine adjustPlaybackSignalVolume()... | volume=" + volume);
        return getRtcEngine().adjustPlaybackSignalVolume(volume);
    }

    /**
     * 调整录音音量
     *
     * @param volume 音量
     * @return 0 方法调用成功
     * <0 方法调用失败
     */
    @Override
    public int adjustRecordingSignalVolume(int volume) {
        Timber.e("AgoraRtcEngine adjustRecordingSignalVolume()... | volume=" + volume);
        return getRtcEngine().adjustRecordingSignalVolume(volume);
    }

    /**
     * 切换前置/后置摄像头
     */
    @Override
    public int switchCamera() {
        Timber.e("AgoraRtcEngine switchCamera()...");
        return getRtcEngine().switchCamera();
    }

    /**
     * 开启引擎的视频模式
     */
    @Override
    public int enableVideo() {
        Timber.e("AgoraRtcEngine enableVideo()...");
        return getRtcEngine().enableVideo();
    }

    /**
     * 开启美颜
     */
    @Override
    public int setBeautyEffectOptions() {
        // A fixed preset that always enables beauty. No parameter changes it or turns it off.
        BeautyOptions beautyOptions = new BeautyOptions(1, 1.0f, 0.5f, 0.5f);
        return mRtcEngine.setBeautyEffectOptions(true, beautyOptions);
    }

    /**
     * 关闭引擎的视频模式
     */
    @Override
    public int disableVideo() {
        Timber.e("AgoraRtcEngine disableVideo()...");
        return getRtcEngine().disableVideo();
    }

    /**
     * 加入频道
     *
     * @param token        通话密钥
     * @param channelName  频道名
     * @param optionalUid  用户 ID
     * @return 0 方法调用成功  <0 方法调用失败
     */
    @Override
    public int joinChannel(String token, String channelName, long optionalUid) {
        // An empty optionalInfo is passed, and the long uid is narrowed to int as in the mute
        // calls.
        Timber.e("AgoraRtcEngine joinChannel()... | channelName=" + channelName + " | optionalUid=" + optionalUid);
        // optionalInfo 未使用
        int result = getRtcEngine().joinChannel(token, channelName, "", (int) optionalUid);
        return result;
    }

    @Override
    public int leaveChannel() {
        Timber.e("AgoraRtcEngine leaveChannel()...");
        int result = getRtcEngine().leaveChannel();
        return result;
    }

    /**
     * 释放引擎所有资源
     */
    @Override
    public void destroy() {
        Timber.e("AgoraRtcEngine destroy()...");
        synchronized (sEngineLock) {
            mRtcEngine = null;
            sDestroyPending = true;
        }
        // 在 IO 线程中销毁引擎
        ThreadUtils.executeByIo(new ThreadUtils.Task<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                // RtcEngine.destroy is static and runs on an IO thread, so destroy() returns
                // before the release finishes. mRtcEngine is cleared at once, so later calls fail
                // the init guard. A release that init has already done is skipped.
                synchronized (sEngineLock) {
                    if (sDestroyPending) {
                        sDestroyPending = false;
                        RtcEngine.destroy();
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                Timber.e("AgoraRtcEngine release...");
            }

            @Override
            public void onFail(Throwable t) {
                // Failures are only logged. The caller is not told.
                Timber.e("AgoraRtcEngine release exception >>> " + t.getMessage());
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
