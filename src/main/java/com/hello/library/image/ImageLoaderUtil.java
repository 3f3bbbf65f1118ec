package com.hello.library.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * The app's one way to load images into views, done by Glide. Loads started with an Activity or
 * Fragment follow its lifecycle.
 */
public class ImageLoaderUtil {

    /**
     * Told how a load of load(..., listener) ended.
     */
    public interface OnImageLoadListener {
        void onCompleted();

        void onFailed();
    }

    private static volatile ImageLoaderUtil sInstance;

    private ImageLoaderUtil() {
    }

    public static ImageLoaderUtil getInstance() {
        if (sInstance == null) {
            synchronized (ImageLoaderUtil.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoaderUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Loads the described image into its view.
     */
    public void loadImage(Context context, ImageLoader loader) {
        load(Glide.with(context), loader.getUrl(), loader.getPlaceHolder(), loader.getError(),
                loader.getTransformation(), loader.getImageView(), null);
    }

    /**
     * As loadImage(Context, ImageLoader), bound to the fragment's lifecycle.
     */
    public void loadImage(Fragment fragment, ImageLoader loader) {
        load(Glide.with(fragment), loader.getUrl(), loader.getPlaceHolder(), loader.getError(),
                loader.getTransformation(), loader.getImageView(), null);
    }

    /**
     * Loads url into imageView; transformation and listener may be null.
     */
    public void load(Context context, String url, @DrawableRes int placeHolder, @DrawableRes int error,
                     Transformation<Bitmap> transformation, ImageView imageView, OnImageLoadListener listener) {
        load(Glide.with(context), url, placeHolder, error, transformation, imageView, listener);
    }

    /**
     * Loads url into imageView with corners rounded by radius px.
     */
    public void load(Context context, String url, ImageView imageView, int radius) {
        load(Glide.with(context), url, 0, 0, new RoundedCornersTransformation(context, radius, 0), imageView, null);
    }

    /**
     * Loads url into imageView, showing placeHolder while it loads and when it fails.
     */
    public void load(Context context, String url, @DrawableRes int placeHolder, ImageView imageView) {
        load(Glide.with(context), url, placeHolder, placeHolder, null, imageView, null);
    }

    /**
     * Cancels any load into the view and frees what it showed.
     */
    public void clearImageView(Context context, ImageView imageView) {
        Glide.with(context).clear(imageView);
    }

    /**
     * Drops Glide's memory cache (main thread only).
     */
    public void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    private void load(RequestManager manager, String url, int placeHolder, int error,
                      Transformation<Bitmap> transformation, ImageView imageView,
                      final OnImageLoadListener listener) {
        RequestOptions options = new RequestOptions().placeholder(placeHolder).error(error);
        if (transformation != null) {
            options = options.transform(transformation);
        }
        RequestBuilder<Drawable> request = manager.load(url).apply(options);
        if (listener != null) {
            request = request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    listener.onFailed();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    listener.onCompleted();
                    return false;
                }
            });
        }
        request.into(imageView);
    }
}
