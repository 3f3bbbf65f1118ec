// Stand-in for the Agora RTC SDK 3.x class io.agora.rtc.RtcEngine: the SDK's native media engine cannot load
// on a JVM. Written from its callers; only the members they use. No audio or video is captured or sent.
package io.agora.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A plain RTC engine without media. It keeps the settings it is given and reports the channel events
 * to its {@link IRtcEngineEventHandler}, on the calling thread, at once:
 * <ul>
 * <li>{@link #joinChannel} reports {@code onJoinChannelSuccess}; {@link #leaveChannel} reports
 * {@code onLeaveChannel}.</li>
 * <li>Engines of this process that join the same channel name see each other: each gets
 * {@code onUserJoined} for the other, and {@code onUserOffline} (reason 0) when the other leaves.</li>
 * <li>Muting the local audio and turning the local video off or on is reported to the others in the
 * channel ({@code onUserMuteAudio}, {@code onRemoteVideoStateChanged}).</li>
 * </ul>
 * All int results are 0 (success) unless noted.
 */
public class RtcEngine {

    /** Engines currently in each channel, by channel name. */
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final Random RANDOM = new Random();

    /** Receives this engine's events. */
    private final IRtcEngineEventHandler handler;
    /** The channel this engine is in, or null. */
    private String channel;
    /** The uid this engine joined with. */
    private int uid;
    /** When the engine joined its channel (ms). */
    private long joinedAt;

    private int channelProfile;
    private VideoEncoderConfiguration videoEncoderConfiguration;
    private int recordingVolume = 100;
    private int playbackVolume = 100;
    private boolean videoEnabled;
    private boolean localVideoEnabled = true;
    private boolean localAudioMuted;
    private boolean previewing;
    private boolean speakerphone;
    private boolean beautyEnabled;
    private BeautyOptions beautyOptions;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * Creates an engine.
     *
     * @throws Exception when the context or the handler is missing or the app id is empty
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || handler == null || TextUtils.isEmpty(appId)) {
            throw new Exception("RtcEngine.create: context, appId and handler are required");
        }
        return new RtcEngine(handler);
    }

    /**
     * Creates the view a video is drawn in.
     */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Releases the engine. The stand-in holds no native resources and an engine leaves its channel
     * through {@link #leaveChannel()} (the wrapper always does so first), so nothing is left to
     * release; it also means two engines sharing this process (two call screens in one test) never
     * tear each other down.
     */
    public static void destroy() {
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        videoEncoderConfiguration = config;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        recordingVolume = volume;
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        playbackVolume = volume;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    /**
     * Stops or resumes sending local audio; the others in the channel get {@code onUserMuteAudio}.
     */
    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        for (RtcEngine peer : peers()) {
            peer.handler.onUserMuteAudio(uid, muted);
        }
        return 0;
    }

    /**
     * Turns the local camera on or off; the others in the channel get
     * {@code onRemoteVideoStateChanged} (state 2 decoding / 0 stopped, reason 6 on / 5 off).
     */
    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        int elapsed = elapsed();
        for (RtcEngine peer : peers()) {
            peer.handler.onRemoteVideoStateChanged(uid, enabled ? 2 : 0, enabled ? 6 : 5, elapsed);
        }
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    /** @return whether audio goes to the loudspeaker */
    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    /** Sets whether audio goes to the loudspeaker by default. */
    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        speakerphone = defaultToSpeaker;
        return 0;
    }

    /** Switches audio to the loudspeaker or the earpiece and reports the new route (3 / 1). */
    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        handler.onAudioRouteChanged(enabled ? 3 : 1);
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        beautyEnabled = enabled;
        beautyOptions = options;
        return 0;
    }

    /**
     * Joins a channel and reports {@code onJoinChannelSuccess}; then this engine and each engine
     * already in the channel report {@code onUserJoined} of the other.
     *
     * @param token        access token (not checked)
     * @param channelName  the channel to join
     * @param optionalInfo unused
     * @param optionalUid  the local uid; 0 picks one
     * @return 0, or -17 (join rejected) when this engine is already in a channel, -2 for an empty
     * channel name
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName)) {
            return -2;
        }
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            if (channel != null) {
                return -17;
            }
            uid = optionalUid != 0 ? optionalUid : 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
            channel = channelName;
            joinedAt = System.currentTimeMillis();
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            others = new ArrayList<>(members);
            members.add(this);
        }
        handler.onJoinChannelSuccess(channelName, uid, 0);
        for (RtcEngine other : others) {
            other.handler.onUserJoined(uid, other.elapsed());
            handler.onUserJoined(other.uid, 0);
        }
        return 0;
    }

    /**
     * Leaves the channel: reports {@code onLeaveChannel} with the time spent, and the others in the
     * channel get {@code onUserOffline} (reason 0, left on purpose). Does nothing outside a channel.
     */
    public int leaveChannel() {
        List<RtcEngine> others;
        int duration;
        synchronized (CHANNELS) {
            if (channel == null) {
                return 0;
            }
            others = peers();
            List<RtcEngine> members = CHANNELS.get(channel);
            if (members != null) {
                members.remove(this);
                if (members.isEmpty()) {
                    CHANNELS.remove(channel);
                }
            }
            duration = elapsed() / 1000;
            channel = null;
        }
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = duration;
        handler.onLeaveChannel(stats);
        for (RtcEngine other : others) {
            other.handler.onUserOffline(uid, 0);
        }
        return 0;
    }

    /** The other engines in this engine's channel (empty outside a channel). */
    private List<RtcEngine> peers() {
        synchronized (CHANNELS) {
            List<RtcEngine> result = new ArrayList<>();
            List<RtcEngine> members = channel == null ? null : CHANNELS.get(channel);
            if (members != null) {
                for (RtcEngine member : members) {
                    if (member != this) {
                        result.add(member);
                    }
                }
            }
            return result;
        }
    }

    /** Milliseconds since this engine joined its channel (0 outside a channel). */
    private int elapsed() {
        return channel == null ? 0 : (int) (System.currentTimeMillis() - joinedAt);
    }
}
