/*
 * Supplies the banner item view by inflating item_banner with no parent, and leaves image loading
 * to subclasses.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.hello.mj.R;

public abstract class BaseBannerLoader implements BannerLoader<View> {

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_banner, null);
    }
}
