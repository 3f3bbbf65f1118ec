/*
 * Stand-in for Kalle 0.1.7 (com.yanzhenjie:kalle), which no registry serves. Only the members that
 * com.im.room.net.RestClient calls are here; the HTTP work is handed on to OkHttp 3.
 */
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.SimpleRequest;

import okhttp3.OkHttpClient;

/**
 * Entry point: holds the global configuration and the OkHttp client built from it, and starts
 * requests.
 */
public final class Kalle {

    private static KalleConfig sConfig;
    private static OkHttpClient sClient;

    private Kalle() {
    }

    /**
     * Sets the global configuration (common params, headers, interceptors, network check, cookies)
     * and builds the client every later request goes through.
     */
    public static synchronized void setConfig(KalleConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (okhttp3.Interceptor interceptor : config.getInterceptors()) {
            builder.addInterceptor(interceptor);
        }
        if (config.getCookieStore() != null) {
            builder.cookieJar(config.getCookieStore());
        }
        sConfig = config;
        sClient = builder.build();
    }

    /**
     * The global configuration; a default empty one if setConfig was never called.
     */
    public static synchronized KalleConfig getConfig() {
        if (sConfig == null) {
            setConfig(KalleConfig.newBuilder().build());
        }
        return sConfig;
    }

    /**
     * The client built from the global configuration.
     */
    public static synchronized OkHttpClient getClient() {
        getConfig();
        return sClient;
    }

    /**
     * Starts a GET request to url; params go into the query string.
     */
    public static SimpleRequest get(String url) {
        return new SimpleRequest("GET", url);
    }

    /**
     * Starts a POST request to url; params go into a form or multipart body.
     */
    public static SimpleRequest post(String url) {
        return new SimpleRequest("POST", url);
    }
}
