package io.agora.opensource.util;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * Reads the plugin's resources through the application context of {@link Utils}.
 */
public final class ResHelper {

    private ResHelper() {
    }

    /** @return the string resource */
    public static String getString(@StringRes int id) {
        return Utils.getContext().getString(id);
    }

    /** @return the string resource formatted with the arguments */
    public static String format(@StringRes int id, Object... args) {
        return Utils.getContext().getString(id, args);
    }

    /** @return the color resource as an ARGB int */
    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(Utils.getContext(), id);
    }
}
