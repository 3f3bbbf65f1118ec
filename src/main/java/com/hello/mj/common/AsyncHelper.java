package com.hello.mj.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a piece of work (a database query) off the main thread and hands its result back on the main thread.
 * Work runs one job at a time in the order it was given, so queries of the same screen answer in order.
 */
public final class AsyncHelper {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AsyncHelper() {
    }

    /**
     * Runs cb.call() on the worker thread, then cb.onResult(result) or cb.onError(error) on the main thread.
     */
    public static <T> void execute(final AsyncCallback<T> cb) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = cb.call();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onResult(result);
                        }
                    });
                } catch (final Throwable error) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onError(error);
                        }
                    });
                }
            }
        });
    }

    /**
     * The work and its answers. Callers override either call/onResult or the older names
     * doInBackground/onSuccess (which the first pair hands on to), plus onError.
     */
    public abstract static class AsyncCallback<T> {

        /**
         * The work, run on the worker thread. By default it is doInBackground().
         */
        public T call() throws Throwable {
            return doInBackground();
        }

        /**
         * The work under its other name; returns null unless overridden.
         */
        public T doInBackground() throws Throwable {
            return null;
        }

        /**
         * The result, on the main thread. By default it goes to onSuccess.
         */
        public void onResult(T result) {
            onSuccess(result);
        }

        /**
         * The result under its other name; does nothing unless overridden.
         */
        public void onSuccess(T result) {
        }

        /**
         * What the work threw, on the main thread; does nothing unless overridden.
         */
        public void onError(Throwable error) {
        }
    }
}
