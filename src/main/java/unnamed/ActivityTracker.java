/*
 * Process-wide singleton that holds the current Activity through a weak reference, so callers can
 * reach it without keeping it from being garbage-collected.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityTracker {
    private WeakReference<Activity> activityRef;

    private static ActivityTracker instance = new ActivityTracker();

    private ActivityTracker() {

    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    public Activity getActivity() {
        // Returns null before any activity is set and after the referenced one has been collected.
        return activityRef != null ? activityRef.get() : null;
    }

    public void setActivity(Activity activity) {

        activityRef = new WeakReference<>(activity);
    }
}
