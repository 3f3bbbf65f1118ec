/*
 * Defines how a banner creates its item view and draws an image from any source object into an
 * ImageView; it is Serializable.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.io.Serializable;

public interface BannerLoader<T extends View> extends Serializable {

    void displayImage(Context context, Object imageUrl, ImageView imageView);

    public T createView(Context context);
}
