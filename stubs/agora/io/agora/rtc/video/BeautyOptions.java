// Stand-in for the Agora RTC SDK 3.x class io.agora.rtc.video.BeautyOptions: the SDK's native engine cannot
// load on a JVM. Written from its callers; only the members they use.
package io.agora.rtc.video;

/**
 * Settings of the engine's beauty filter. The stand-in engine only keeps them.
 */
public class BeautyOptions {

    /** Contrast level of the lightening (0 low, 1 normal, 2 high). */
    public int lighteningContrastLevel;
    /** Brightness, 0..1. */
    public float lighteningLevel;
    /** Smoothness, 0..1. */
    public float smoothnessLevel;
    /** Redness, 0..1. */
    public float rednessLevel;

    /**
     * @param contrastLevel   contrast level of the lightening
     * @param lightening      brightness, 0..1
     * @param smoothness      smoothness, 0..1
     * @param redness         redness, 0..1
     */
    public BeautyOptions(int contrastLevel, float lightening, float smoothness, float redness) {
        this.lighteningContrastLevel = contrastLevel;
        this.lighteningLevel = lightening;
        this.smoothnessLevel = smoothness;
        this.rednessLevel = redness;
    }
}
