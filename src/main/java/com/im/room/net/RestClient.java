package com.im.room.net;

import android.content.Context;

import java.util.Map;
import java.util.Set;

import unnamed.aah;
import unnamed.aai;
import unnamed.aaj;
import unnamed.aal;
import unnamed.aaw;
import unnamed.abh;
import unnamed.abn;
import unnamed.abu;

public class RestClient {

    private final String baseUrl;
    private final Map<String, String> commonParams;
    private final boolean debug;

    /**
     * commonParams is read only in this constructor, so later changes to the map are not picked
     * up.
     */
    public RestClient(Context context, String baseUrl, Map<String, String> commonParams, boolean debug) {
        this.baseUrl = baseUrl;
        this.commonParams = commonParams;
        this.debug = debug;
        initKalle(context);
    }

    private void initKalle(Context context) {
        aaj.a builder = aaj.a();

        // A null or empty map is allowed and simply adds no common entries.
        if (commonParams != null && !commonParams.isEmpty()) {
            Set<Map.Entry<String, String>> entries = commonParams.entrySet();
            for (Map.Entry<String, String> item :entries) {
                String key = item.getKey();
                String value = item.getValue();

                // each common entry is sent both as a parameter and as a header
                builder.b(key, value);
                builder.a(key, value);
            }
        }

        builder.a(new abh("JuZhi-IM", debug));
        builder.a(new aaw(context));
        builder.a(abn.a(context).a());
        aai.a(builder.a());
    }

    /**
     * Every request gets its own GsonConverter, so all responses are parsed by
     * GsonConverter.convert.
     */
    public void get(String url, abu callback) {
        aai.a(getAbsoluteUrl(url))
                .a(new GsonConverter())
                .a(callback);
    }

    public void get(String url, aal params, abu callback) {
        aai.a(getAbsoluteUrl(url))
                .a(params)
                .a(new GsonConverter())
                .a(callback);
    }

    public void post(String url, abu callback) {
        aai.b(getAbsoluteUrl(url))
                .a(new GsonConverter())
                .a(callback);
    }

    public void post(String url, aal params, abu callback) {
        aai.b(getAbsoluteUrl(url))
                .a(params)
                .a(new GsonConverter())
                .a(callback);
    }

    public void post(String url, aal params,aah requestConfig, abu callback) {
        // The caller's requestConfig is modified by this call, so a shared instance is changed as
        // well.
        requestConfig.a(aai.a().e());
        aai.b(getAbsoluteUrl(url)).a(requestConfig)
                .a(params)
                .a(new GsonConverter())
                .a(callback);
    }

    /**
     * This is plain concatenation. A baseUrl ending in "/" plus "/msg/sayhello.json" gives a
     * double slash.
     */
    private String getAbsoluteUrl(String url) {
        return baseUrl + url;
    }

}
