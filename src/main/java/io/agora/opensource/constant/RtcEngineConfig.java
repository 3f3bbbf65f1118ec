/*
 * Turns the integer video profile reported by ICallService.getVideoProfile into an Agora encoder
 * dimension, falling back to 640x480. It also holds app id constants and an engine-type
 * annotation. The lookup map is filled once in a static block before any call can reach
 * getAgoraVideoProfile.
 */
package io.agora.opensource.constant;

import android.annotation.SuppressLint;

import com.velriren.CallKit;

import io.agora.rtc.video.VideoEncoderConfiguration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class RtcEngineConfig {
    public static final String AGORA_APP_ID = "YOUR_AGORA_APP_ID";
    public static final String TTT_APP_ID = "YOUR_TTT_APP_ID";

    public static Map<Integer, VideoEncoderConfiguration.VideoDimensions> agoraVideoProfileMap = new HashMap<>();
    static {//清晰度
        agoraVideoProfileMap.put(120, VideoEncoderConfiguration.VD_160x120);
        agoraVideoProfileMap.put(180, VideoEncoderConfiguration.VD_320x180);
        agoraVideoProfileMap.put(240, VideoEncoderConfiguration.VD_320x240);
        agoraVideoProfileMap.put(360, VideoEncoderConfiguration.VD_640x360);
        agoraVideoProfileMap.put(480, VideoEncoderConfiguration.VD_640x480);
        agoraVideoProfileMap.put(720, VideoEncoderConfiguration.VD_960x720);
        agoraVideoProfileMap.put(1080, VideoEncoderConfiguration.VD_1280x720);
    }

    public static VideoEncoderConfiguration.VideoDimensions getAgoraVideoProfile() {
        // The map is built at declaration, but it is public and non-final, so this guards against
        // it being reassigned to null.
        if (agoraVideoProfileMap == null) {
            return VideoEncoderConfiguration.VD_640x480;
        } else {
            // For example, CallServiceImpl returns 360, which maps to VD_640x360; an unmapped
            // value such as 540 gives null and falls back to 640x480.
            VideoEncoderConfiguration.VideoDimensions videoDimensions = agoraVideoProfileMap.get(CallKit.getInstance().getICallService().getVideoProfile());
            return videoDimensions != null ? videoDimensions : VideoEncoderConfiguration.VD_640x480;
        }
    }
    public static Map<Integer, Integer> tttVideoProfileMap = new HashMap<>();

    /**
     * SOURCE retention means the annotation is dropped at compile time; it only marks int values
     * as engine types, 0 for Agora and 1 for TTT.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineType {
        int AGORA = 0;
        int TTT = 1;
    }
}
