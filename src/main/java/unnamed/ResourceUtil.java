/*
 * Static helpers that look up a formatted string or a color resource from a given context. Colors
 * are resolved through ContextCompat.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ResourceUtil {

    public static String getString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

}
