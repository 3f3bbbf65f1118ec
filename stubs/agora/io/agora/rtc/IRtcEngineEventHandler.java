// Stand-in for the Agora RTC SDK 3.x class io.agora.rtc.IRtcEngineEventHandler: the SDK's native engine
// cannot load on a JVM. Written from its callers; only the members they use.
package io.agora.rtc;

/**
 * Receives the events of a {@link RtcEngine}. Every method does nothing unless overridden. The
 * stand-in engine calls them on the thread that made the engine call causing the event.
 */
public abstract class IRtcEngineEventHandler {

    /** An error occurred; {@code err} is the SDK error code. */
    public void onError(int err) {
    }

    /** The local user joined {@code channel} as {@code uid}, {@code elapsed} ms after joinChannel. */
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    /** The local user left the channel; {@code stats} sums up the session. */
    public void onLeaveChannel(RtcStats stats) {
    }

    /** A remote user joined the channel. */
    public void onUserJoined(int uid, int elapsed) {
    }

    /** A remote user left the channel; reason 0 = left on purpose, 1 = dropped (timeout). */
    public void onUserOffline(int uid, int reason) {
    }

    /** The connection state changed. */
    public void onConnectionStateChanged(int state, int reason) {
    }

    /** The connection to the server was lost. */
    public void onConnectionLost() {
    }

    /** The first local video frame was shown. */
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    /** The first video frame of a remote user was decoded. */
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    /** The first video frame of a remote user was shown. */
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    /** A remote user stopped ({@code muted}) or resumed sending audio. */
    public void onUserMuteAudio(int uid, boolean muted) {
    }

    /**
     * The video of a remote user changed state: state 0 stopped, 2 decoding; reason 5 the remote user
     * turned video off, 6 turned it on.
     */
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    /** A remote user enabled or disabled video. */
    public void onUserEnableVideo(int uid, boolean enabled) {
    }

    /** The audio output route changed. */
    public void onAudioRouteChanged(int routing) {
    }

    /** Statistics of one channel session. */
    public static class RtcStats {
        /** Seconds spent in the channel. */
        public int totalDuration;
        /** Bytes sent. */
        public int txBytes;
        /** Bytes received. */
        public int rxBytes;
        /** Audio bitrate sent, Kbps. */
        public int txAudioKBitRate;
        /** Audio bitrate received, Kbps. */
        public int rxAudioKBitRate;
        /** Video bitrate sent, Kbps. */
        public int txVideoKBitRate;
        /** Video bitrate received, Kbps. */
        public int rxVideoKBitRate;
    }
}
