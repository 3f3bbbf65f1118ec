// Stand-in for SVGAPlayer-Android's SVGACallback (com.opensource.svgaplayer), which no registry serves.
// Written from its callers; only the members they use.
package com.opensource.svgaplayer;

/**
 * Playback events of an {@link SVGAImageView}. The stand-in view reports {@link #onFinished()} as soon
 * as an animation is started, since it renders nothing.
 */
public interface SVGACallback {

    /** The animation was paused. */
    void onPause();

    /** The animation has played to its end. */
    void onFinished();

    /** The animation starts another loop. */
    void onRepeat();

    /**
     * A frame was shown.
     *
     * @param frame      index of the frame
     * @param percentage share of the animation played so far, 0..1
     */
    void onStep(int frame, double percentage);
}
