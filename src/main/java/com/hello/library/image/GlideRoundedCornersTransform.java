/*
 * A Glide bitmap transformation that first center-crops the image to the requested output size and
 * then rounds its corners by a fixed pixel radius. The radius is the only state, and equals,
 * hashCode and the disk cache key all derive from it, so Glide can match cached results of equal
 * transforms.
 */
package com.hello.library.image;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops the image to fill the view (center crop), then rounds its corners with a fixed radius of
 * 8dp.
 */
public class GlideRoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "com.hello.library.image.GlideRoundedCornersTransform";
    private static final int RADIUS_DP = 8;

    private final int radius;

    public GlideRoundedCornersTransform() {
        // The radius comes from the system display density, not an app context; at density 2.75,
        // 8dp rounds to 22 px.
        radius = Math.round(RADIUS_DP * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Rounding after the crop puts the corners on the final output bounds.
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundedCornersTransform && ((GlideRoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
