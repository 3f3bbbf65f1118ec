/*
 * Wraps the Kalle HTTP client for a single base URL and routes every request through
 * GsonConverter. Construction installs a process-wide Kalle configuration, so it must happen
 * before any request, and a later instance replaces the earlier configuration. Common entries
 * become default parameters and headers, alongside a logging interceptor and a database-backed
 * cookie store.
 */
package com.im.room.net;

import android.content.Context;

import java.util.Map;
import java.util.Set;

import com.yanzhenjie.kalle.Headers;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.KalleConfig;
import com.yanzhenjie.kalle.Params;
import com.yanzhenjie.kalle.connect.BroadcastNetwork;
import com.yanzhenjie.kalle.connect.http.LoggerInterceptor;
import com.yanzhenjie.kalle.cookie.DBCookieStore;
import com.yanzhenjie.kalle.simple.Callback;

public class RestClient {

    private final String baseUrl;
    /**
     * Sent as both a parameter and a header on every request through the global config; null or
     * empty adds none.
     */
    private final Map<String, String> commonParams;
    /**
     * Passed to the logging interceptor to turn request logging on or off.
     */
    private final boolean debug;

    public RestClient(Context context, String baseUrl, Map<String, String> commonParams, boolean debug) {
        this.baseUrl = baseUrl;
        this.commonParams = commonParams;
        this.debug = debug;
        initKalle(context);
    }

    private void initKalle(Context context) {
        KalleConfig.Builder builder = KalleConfig.newBuilder();

        if (commonParams != null && !commonParams.isEmpty()) {
            Set<Map.Entry<String, String>> entries = commonParams.entrySet();
            for (Map.Entry<String, String> item :entries) {
                String key = item.getKey();
                String value = item.getValue();

                // each common entry is sent both as a parameter and as a header
                builder.addParam(key, value);
                builder.addHeader(key, value);
            }
        }

        builder.addInterceptor(new LoggerInterceptor("JuZhi-IM", debug));
        builder.network(new BroadcastNetwork(context));
        builder.cookieStore(DBCookieStore.newBuilder(context).build());
        // Kalle.setConfig is static, so this affects all Kalle calls in the process, not only this
        // instance.
        Kalle.setConfig(builder.build());
    }

    public void get(String url, Callback callback) {
        Kalle.get(getAbsoluteUrl(url))
                .converter(new GsonConverter())
                .perform(callback);
    }

    public void get(String url, Params params, Callback callback) {
        Kalle.get(getAbsoluteUrl(url))
                .params(params)
                .converter(new GsonConverter())
                .perform(callback);
    }

    public void post(String url, Callback callback) {
        Kalle.post(getAbsoluteUrl(url))
                .converter(new GsonConverter())
                .perform(callback);
    }

    public void post(String url, Params params, Callback callback) {
        Kalle.post(getAbsoluteUrl(url))
                .params(params)
                .converter(new GsonConverter())
                .perform(callback);
    }

    public void post(String url, Params params,Headers requestConfig, Callback callback) {
        // Appends the global default headers into the caller's Headers object, modifying it,
        // because setHeaders installs this set on the request.
        requestConfig.add(Kalle.getConfig().getHeaders());
        Kalle.post(getAbsoluteUrl(url)).setHeaders(requestConfig)
                .params(params)
                .converter(new GsonConverter())
                .perform(callback);
    }

    /**
     * Plain concatenation: a base URL ending in a slash plus a path starting with one gives a
     * double slash.
     */
    private String getAbsoluteUrl(String url) {
        return baseUrl + url;
    }

}
