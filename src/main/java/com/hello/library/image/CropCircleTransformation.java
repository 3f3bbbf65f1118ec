package com.hello.library.image;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops the image to a circle (round avatars). Glide's CircleCrop does the work; the Context
 * parameter is kept for the callers and not needed.
 */
public class CropCircleTransformation extends CircleCrop {

    public CropCircleTransformation(Context context) {
        super();
    }
}
