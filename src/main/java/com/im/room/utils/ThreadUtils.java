package com.im.room.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of the IM module (database writes, read receipts) off the calling thread.
 */
public final class ThreadUtils {

    private static final ExecutorService CACHED_POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /**
     * Runs task.doInBackground on a cached pool thread, then task.onSuccess with its result on the
     * main thread. A failure is logged and onSuccess is not called.
     */
    public static <T> void executeByCached(final SimpleTask<T> task) {
        CACHED_POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = task.doInBackground();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onSuccess(result);
                        }
                    });
                } catch (Throwable e) {
                    LogUtil.e("ThreadUtils task failed: " + e);
                }
            }
        });
    }

    /**
     * A unit of background work with its result handler.
     *
     * @param <T> result type
     */
    public abstract static class SimpleTask<T> {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);
    }
}
