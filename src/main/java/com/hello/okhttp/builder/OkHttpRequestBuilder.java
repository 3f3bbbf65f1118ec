package com.hello.okhttp.builder;

import com.hello.okhttp.request.CommonRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common part of the request builders: url, params and headers, kept in insertion order. Each
 * builder decides how the params travel (query or body) in build().
 *
 * @param <T> the builder itself, so that chained calls keep its type
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Echoed to the callbacks; no caller sets another than 0.
     */
    protected int id;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** The address of the request. */
    public T url(String url) {
        this.url = url;
        return self();
    }

    /**
     * Adds these params (copied; a later change to the map is not seen).
     */
    public T params(Map<String, String> params) {
        this.params.putAll(params);
        return self();
    }

    /**
     * Adds these headers (copied; a later change to the map is not seen).
     */
    public T headers(Map<String, String> headers) {
        this.headers.putAll(headers);
        return self();
    }

    /**
     * The request, ready to execute.
     */
    public abstract CommonRequest build();
}
