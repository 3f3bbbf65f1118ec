package com.hello.library.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background threads.
 */
public final class ThreadUtils {

    /**
     * Grows on demand and lets idle threads go after a minute.
     */
    private static final ExecutorService CACHED_POOL = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    /**
     * The shared cached pool, for short background jobs (downloads, cleanup).
     */
    public static ExecutorService getCachedPool() {
        return CACHED_POOL;
    }
}
