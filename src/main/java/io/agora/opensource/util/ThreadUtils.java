package io.agora.opensource.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runs work off the main thread and reports back on it.
 */
public final class ThreadUtils {

    /** Pool for IO work; its threads are daemons so they never keep the process alive. */
    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "call-io");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /**
     * Runs the task on an IO thread. Its result or failure is reported on the main thread; a task
     * the pool does not take is reported as cancelled.
     */
    public static <T> void executeByIo(Task<T> task) {
        try {
            IO_POOL.execute(task);
        } catch (RejectedExecutionException e) {
            MAIN.post(task::onCancel);
        }
    }

    /**
     * Work for {@link #executeByIo}: {@link #doInBackground()} on the IO thread, then
     * {@link #onSuccess} or {@link #onFail} on the main thread.
     *
     * @param <T> type of the result
     */
    public abstract static class Task<T> implements Runnable {

        /** The work; runs on the IO thread. */
        public abstract T doInBackground() throws Throwable;

        /** Gets the result of the work, on the main thread. */
        public abstract void onSuccess(T result);

        /** Gets the failure of the work, on the main thread. */
        public abstract void onFail(Throwable t);

        /** Called on the main thread when the work was not run. */
        public abstract void onCancel();

        @Override
        public void run() {
            try {
                T result = doInBackground();
                MAIN.post(() -> onSuccess(result));
            } catch (Throwable t) {
                MAIN.post(() -> onFail(t));
            }
        }
    }
}
