/*
 * Loads banner images with Glide into an ImageView, using one set of request options that supplies
 * the placeholder and error images.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hello.mj.common.CommonUtils;

public class GlideBannerLoader extends BaseBannerLoader {

    /**
     * Built once per loader, so every image this instance loads uses the placeholder and error
     * icons chosen at construction.
     */
    private RequestOptions requestOptions;

    public GlideBannerLoader() {
        requestOptions = new RequestOptions()
                .placeholder(CommonUtils.getRandomPhotoIcon())
                .error(CommonUtils.getRandomPhotoIcon());
    }

    @Override
    public void displayImage(Context context, Object imageUrl, ImageView imageView) {
        // Uses the application context, so the request follows the application's lifecycle rather
        // than that of the context passed in.
        Glide.with(context.getApplicationContext())
                .load(imageUrl)
                .apply(requestOptions)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable resource,
                                                Transition<? super Drawable> transition) {
                        onImageLoaded(resource, transition);
                    }

                    public void onImageLoaded(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                    }

                });
    }
}
