// Stand-in for SVGAPlayer-Android's SVGAImageView (com.opensource.svgaplayer), which no registry serves.
// Written from its callers; only the members they use.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * View that plays an {@link SVGADrawable}. There is no renderer here, so an animation "plays" in no
 * time: {@link #startAnimation()} reports the last step and {@link SVGACallback#onFinished()} at
 * once, and the view is never left animating.
 */
public class SVGAImageView extends ImageView {

    /** Receives the playback events; may be null. */
    private SVGACallback callback;
    /** True only while {@link #startAnimation()} runs. */
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param callback receives the playback events
     */
    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /**
     * @return whether an animation is playing; always false outside {@link #startAnimation()}
     */
    public boolean isAnimating() {
        return animating;
    }

    /**
     * Plays the drawable set on this view: finishes at once, reporting the last step and then the
     * end to the callback.
     */
    public void startAnimation() {
        animating = true;
        SVGACallback cb = callback;
        if (cb != null) {
            cb.onStep(0, 1.0);
        }
        animating = false;
        if (cb != null) {
            cb.onFinished();
        }
    }
}
