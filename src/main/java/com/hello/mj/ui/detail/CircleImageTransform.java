package com.hello.mj.ui.detail;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Glide transformation that crops a loaded image to a circle, for ImageLoader.Builder.transform.
 * Glide's CircleCrop does the cropping; the Context is what the callers pass and is not needed.
 */
public class CircleImageTransform extends CircleCrop {

    public CircleImageTransform(Context context) {
        super();
    }
}
