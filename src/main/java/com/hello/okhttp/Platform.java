package com.hello.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Where OkHttpHelper delivers request results: the Android main thread, so callbacks may touch
 * views.
 */
public class Platform {

    private static final Platform PLATFORM = new Platform();

    private final Executor mMainExecutor = new Executor() {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mHandler.post(command);
        }
    };

    private Platform() {
    }

    /** The shared main-thread platform. */
    public static Platform get() {
        return PLATFORM;
    }

    /**
     * Posts to the main thread's looper.
     */
    public Executor defaultCallbackExecutor() {
        return mMainExecutor;
    }

    /**
     * Runs the task on the main thread (always posted, so it runs after the current message).
     */
    public void execute(Runnable runnable) {
        defaultCallbackExecutor().execute(runnable);
    }
}
