// Stand-in for SVGAPlayer-Android's SVGADrawable (com.opensource.svgaplayer), which no registry serves.
// Written from its callers; only the members they use.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Drawable that an {@link SVGAImageView} plays. The stand-in draws nothing (fully transparent),
 * because there is no SVGA renderer here.
 */
public class SVGADrawable extends Drawable {

    /** The animation this drawable shows. */
    private final SVGAVideoEntity videoItem;

    /**
     * @param videoItem the parsed animation to show
     */
    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    /** Draws nothing: no frame of the animation is rendered. */
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
