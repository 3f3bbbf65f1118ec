/*
 * Engine operations the app calls without touching the SDK directly; AgoraRtcEngine implements
 * them on top of the SDK's RtcEngine. init must run first: most methods go through getRtcEngine,
 * which throws before init or after destroy. Int results are SDK codes, 0 for success and negative
 * for failure.
 */
package io.agora.opensource.rtcengine;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.opensource.handler.ISuperRtcEngineEventHandler;
import io.agora.opensource.wrapper.WrapVideoCanvas;
import io.agora.rtc.RtcEngine;

public interface IRtcEngine {

    /**
     * Throws a NullPointerException instead of returning null when there is no engine.
     */
    RtcEngine getRtcEngine();

    /**
     * If a release from an earlier destroy is still pending, it is finished first; then a new
     * engine is created and configured.
     */
    void init(Context context, String appId, ISuperRtcEngineEventHandler rtcEngineEventHandler) throws Exception;

    void setClientRole(int roleType);

    SurfaceView createRendererView(Context context);

    int setupLocalVideo(WrapVideoCanvas videoCanvas);

    int setupRemoteVideo(WrapVideoCanvas videoCanvas);

    int startPreview();

    int stopPreview();

    int muteLocalAudioStream(boolean muted);

    int enableLocalVideo(boolean enabled);

    int muteRemoteAudioString(long uid, boolean muted);

    int muteRemoteVideoStream(long uid, boolean muted);

    int muteAllRemoteVideoStreams(boolean muted);

    boolean isSpeakerphoneEnabled();

    int setDefaultAudioRouteToSpeakerphone(boolean enableSpeakerphone);

    int setEnableSpeakerphone(boolean speakerphone);

    int adjustPlaybackSignalVolume(int volume);

    int adjustRecordingSignalVolume(int volume);

    int switchCamera();

    int enableVideo();

    int setBeautyEffectOptions();

    int disableVideo();

    int joinChannel(String token, String channelName, long optionalUid);

    int leaveChannel();

    /**
     * The engine reference is cleared at once, but the SDK release runs later on an IO thread.
     */
    void destroy();

}
