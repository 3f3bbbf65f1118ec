package com.hello.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

/**
 * Starts activities, optionally with one Parcelable extra that the started activity reads back
 * with getParcelableExtra (the base activities do so in onCreate).
 */
public class LaunchHelper {

    /**
     * The one extra key for the launch parcelable; ArgumentUtil uses it for fragments too.
     */
    static final String EXTRA_PARCELABLE = "launch_parcelable";

    private static final LaunchHelper sInstance = new LaunchHelper();

    private LaunchHelper() {
    }

    /** The shared helper (it holds no state). */
    public static LaunchHelper getInstance() {
        return sInstance;
    }

    /**
     * Starts the activity with no extra.
     */
    public void launch(Context context, Class<? extends Activity> clz) {
        launch(context, clz, null);
    }

    /**
     * Starts the activity with the parcelable as its extra (none when null). A context that is not
     * an activity (the application, from a service or a callback) needs a new task.
     */
    public void launch(Context context, Class<? extends Activity> clz, Parcelable parcelable) {
        Intent intent = new Intent(context, clz);
        if (parcelable != null) {
            intent.putExtra(EXTRA_PARCELABLE, parcelable);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the activity, then finishes the caller when it is an activity.
     */
    public void launchFinish(Context context, Class<? extends Activity> clz) {
        launchFinish(context, clz, null);
    }

    /**
     * Starts the activity with the parcelable, then finishes the caller when it is an activity.
     */
    public void launchFinish(Context context, Class<? extends Activity> clz, Parcelable parcelable) {
        launch(context, clz, parcelable);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * The parcelable the activity was launched with, or null. The type is the caller's: a wrong
     * type fails where the value is used.
     */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T getParcelableExtra(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return null;
        }
        return (T) intent.getParcelableExtra(EXTRA_PARCELABLE);
    }
}
