/*
 * Stand-in for the videocache proxy (com.danikula.videocache.HttpProxyCacheServer), which no
 * registry serves. The app only builds the proxy (VideoCacheManager) and never asks it for a
 * proxied URL, so this stand-in keeps its settings and does no caching.
 */
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

/**
 * Caching proxy for video streams, built with a cache folder; caching is off in this stand-in.
 */
public class HttpProxyCacheServer {
    private final Context context;
    private final File cacheRoot;

    private HttpProxyCacheServer(Context context, File cacheRoot) {
        this.context = context;
        this.cacheRoot = cacheRoot;
    }

    /**
     * Builds the proxy with the folder it would cache into.
     */
    public static class Builder {
        private final Context context;
        private File cacheRoot;

        public Builder(Context context) {
            this.context = context;
        }

        /** Sets the folder for cached files. */
        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        /** Creates the proxy. */
        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(context, cacheRoot);
        }
    }
}
