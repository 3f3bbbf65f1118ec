/*
 * Callbacks that a listener implements to receive engine events without depending on the SDK
 * types. AgoraRtcEngineEventHandler calls each method, adding message texts for errors, hang-ups
 * and audio routes.
 */
package io.agora.opensource.handler;

import io.agora.opensource.wrapper.WrapRtcStats;

public interface ISuperRtcEngineEventHandler {

    void onError(int err, String errorMessage);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onLeaveChannel(WrapRtcStats stats);

    void onUserJoined(int uid, int elapsed);

    /**
     * errorMessage is a hang-up text chosen by whether reason is 0; it is not an SDK error
     * message.
     */
    void onUserOffline(int uid, int reason, String errorMessage);

    void onConnectionLost();

    void onFirstLocalVideoFrame(int width, int height, int elapsed);

    /**
     * uid is a long in these three methods but an int elsewhere.
     */
    void onFirstRemoteVideoDecoded(long uid, int width, int height, int elapsed);

    void onFirstRemoteVideoFrame(long uid, int width, int height, int elapsed);

    void onUserMuteAudio(long uid, boolean muted);
 
    void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed);

    void onUserEnableVideo(int uid, boolean enabled);

    void onAudioRouteChanged(int routing, String routingMessage);
}
