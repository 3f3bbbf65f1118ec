package com.hello.library.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Holder of the application object for the library helpers that take no Context (ToastUtils,
 * ScreenUtils, NetworkUtils...). init also starts tracking the activity stack that ActivityUtils
 * reads, so it must run first thing in Application.onCreate.
 */
public final class Utils {

    private static Application sApp;

    /**
     * Open activities, oldest first; an activity moves to the end when it is created, started or
     * resumed, and leaves the list when it is destroyed.
     */
    static final LinkedList<Activity> ACTIVITY_LIST = new LinkedList<>();

    private Utils() {
    }

    /**
     * Keeps the application of the given context. Later calls with the same application change
     * nothing, so the activity callbacks are registered only once; a new application (a new
     * process, or a new test) starts a fresh stack.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Application app = (Application) context.getApplicationContext();
        if (sApp == app) {
            return;
        }
        if (sApp != null) {
            sApp.unregisterActivityLifecycleCallbacks(LIFECYCLE_CALLBACKS);
        }
        synchronized (ACTIVITY_LIST) {
            ACTIVITY_LIST.clear();
        }
        sApp = app;
        sApp.registerActivityLifecycleCallbacks(LIFECYCLE_CALLBACKS);
    }

    /**
     * The application set by init, or null before init.
     */
    public static Application getApp() {
        return sApp;
    }

    /**
     * Moves the activity to the top of the tracked stack.
     */
    private static void setTopActivity(Activity activity) {
        synchronized (ACTIVITY_LIST) {
            ACTIVITY_LIST.remove(activity);
            ACTIVITY_LIST.addLast(activity);
        }
    }

    private static final Application.ActivityLifecycleCallbacks LIFECYCLE_CALLBACKS =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    setTopActivity(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    setTopActivity(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    setTopActivity(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    synchronized (ACTIVITY_LIST) {
                        ACTIVITY_LIST.remove(activity);
                    }
                }
            };
}
