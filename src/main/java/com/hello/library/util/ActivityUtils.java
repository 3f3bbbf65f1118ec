package com.hello.library.util;

import android.app.Activity;

/**
 * Questions about the open activities, answered from the stack that Utils tracks once
 * Utils.init has run.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The activity most recently created, started or resumed that is not yet destroyed, or null.
     */
    public static Activity getTopActivity() {
        synchronized (Utils.ACTIVITY_LIST) {
            return Utils.ACTIVITY_LIST.isEmpty() ? null : Utils.ACTIVITY_LIST.getLast();
        }
    }

    /**
     * True when an activity of exactly this class is open (created and not yet destroyed).
     */
    public static boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        synchronized (Utils.ACTIVITY_LIST) {
            for (Activity activity : Utils.ACTIVITY_LIST) {
                if (activity.getClass().equals(clz) && !activity.isFinishing()) {
                    return true;
                }
            }
        }
        return false;
    }
}
