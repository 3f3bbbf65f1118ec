package io.agora.opensource.util;

import android.content.Context;

/**
 * Holds the application context of the call plugin, set by {@link io.agora.opensource.App#init}.
 */
public final class Utils {

    private static Context context;

    private Utils() {
    }

    /**
     * Keeps the application context of the given context.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** @return the application context, or null before {@link #init} */
    public static Context getContext() {
        return context;
    }
}
