package com.hello.library.util;

import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * The language the app's resources are currently in (the app can switch it, so this is read from
 * the application configuration rather than the system).
 */
public final class LanguageUtils {

    private LanguageUtils() {
    }

    /**
     * The first locale of the application configuration; the default locale before Utils.init.
     */
    @SuppressWarnings("deprecation")
    public static Locale getCurrentLocale() {
        if (Utils.getApp() == null) {
            return Locale.getDefault();
        }
        Configuration config = Utils.getApp().getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }
}
