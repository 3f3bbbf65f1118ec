// Stand-in for the Agora RTC SDK 3.x class io.agora.rtc.video.VideoEncoderConfiguration: the SDK's native
// engine cannot load on a JVM. Written from its callers; only the members they use.
package io.agora.rtc.video;

/**
 * Video encoder settings: resolution, frame rate, bitrate and orientation. The stand-in engine only
 * keeps them.
 */
public class VideoEncoderConfiguration {

    /** 160 x 120. */
    public static final VideoDimensions VD_160x120 = new VideoDimensions(160, 120);
    /** 320 x 180. */
    public static final VideoDimensions VD_320x180 = new VideoDimensions(320, 180);
    /** 320 x 240. */
    public static final VideoDimensions VD_320x240 = new VideoDimensions(320, 240);
    /** 640 x 360. */
    public static final VideoDimensions VD_640x360 = new VideoDimensions(640, 360);
    /** 640 x 480. */
    public static final VideoDimensions VD_640x480 = new VideoDimensions(640, 480);
    /** 960 x 720. */
    public static final VideoDimensions VD_960x720 = new VideoDimensions(960, 720);
    /** 1280 x 720. */
    public static final VideoDimensions VD_1280x720 = new VideoDimensions(1280, 720);

    /** Resolution of the encoded video. */
    public VideoDimensions dimensions;
    /** Frames per second. */
    public int frameRate;
    /** Bitrate in Kbps. */
    public int bitrate;
    /** How the video follows the device orientation. */
    public ORIENTATION_MODE orientationMode;

    /**
     * @param dimensions      resolution of the encoded video
     * @param frameRate       frames per second
     * @param bitrate         bitrate in Kbps
     * @param orientationMode how the video follows the device orientation
     */
    public VideoEncoderConfiguration(VideoDimensions dimensions, FRAME_RATE frameRate, int bitrate, ORIENTATION_MODE orientationMode) {
        this.dimensions = dimensions;
        this.frameRate = frameRate.getValue();
        this.bitrate = bitrate;
        this.orientationMode = orientationMode;
    }

    /** Width and height of a video in pixels. */
    public static class VideoDimensions {
        /** Width in pixels. */
        public int width;
        /** Height in pixels. */
        public int height;

        /**
         * @param width  width in pixels
         * @param height height in pixels
         */
        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Frame rates the encoder offers. */
    public enum FRAME_RATE {
        /** 24 frames per second. */
        FRAME_RATE_FPS_24(24);

        private final int value;

        FRAME_RATE(int value) {
            this.value = value;
        }

        /** @return frames per second */
        public int getValue() {
            return value;
        }
    }

    /** How the encoded video follows the device orientation. */
    public enum ORIENTATION_MODE {
        /** Always encoded in portrait. */
        ORIENTATION_MODE_FIXED_PORTRAIT
    }
}
