package com.hello.library.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.load.Transformation;

/**
 * One image load, described for ImageLoaderUtil.loadImage: the URL, the images shown while it
 * loads and when it fails, the target view and an optional bitmap transformation. Built with
 * ImageLoader.Builder.
 */
public final class ImageLoader {

    private final String url;
    private final int placeHolder;
    private final int error;
    private final ImageView imageView;
    private final Transformation<Bitmap> transformation;

    private ImageLoader(Builder builder) {
        this.url = builder.url;
        this.placeHolder = builder.placeHolder;
        this.error = builder.error;
        this.imageView = builder.imageView;
        this.transformation = builder.transformation;
    }

    String getUrl() {
        return url;
    }

    int getPlaceHolder() {
        return placeHolder;
    }

    int getError() {
        return error;
    }

    ImageView getImageView() {
        return imageView;
    }

    Transformation<Bitmap> getTransformation() {
        return transformation;
    }

    /**
     * Collects the parts of a load; placeholder and error default to none (0).
     */
    public static class Builder {
        private String url;
        private int placeHolder;
        private int error;
        private ImageView imageView;
        private Transformation<Bitmap> transformation;

        public Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder placeHolder(@DrawableRes int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Builder error(@DrawableRes int error) {
            this.error = error;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /**
         * A Glide bitmap transformation (circle crop, rounded corners, ...).
         */
        public Builder transform(Transformation<Bitmap> transformation) {
            this.transformation = transformation;
            return this;
        }

        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
