/*
 * Holds one video cache proxy server for the app, built when the singleton in InstanceHolder is
 * first read. The cache goes in the app's internal cache path when that is a directory, otherwise
 * in the external cache path.
 */
package com.hello.mj.common;

import com.danikula.videocache.HttpProxyCacheServer;
import com.hello.library.util.FileUtils;
import com.hello.library.util.PathUtils;
import com.hello.library.util.Utils;

import java.io.File;

public class VideoCacheManager {
    public HttpProxyCacheServer getProxy() {
        return proxy;
    }

    private HttpProxyCacheServer proxy;

    private VideoCacheManager() {
        proxy = createProxy();
    }

    private HttpProxyCacheServer createProxy() {
        File cacheDir;
        if (FileUtils.isDir(PathUtils.getAppIntCachePath())) {
            cacheDir = new File(PathUtils.getAppIntCachePath());
        } else {
            cacheDir = new File(PathUtils.getAppExtCachePath());
        }
        HttpProxyCacheServer httpProxyCacheServer = new HttpProxyCacheServer.Builder(Utils.getApp())
                .cacheDirectory(cacheDir)
                .build();
        return httpProxyCacheServer;
    }

    /**
     * The JVM initializes this nested class, and so builds the manager and its proxy, only when
     * INSTANCE is first accessed.
     */
    public static final class InstanceHolder {
        public static final VideoCacheManager INSTANCE = new VideoCacheManager();
    }
}
