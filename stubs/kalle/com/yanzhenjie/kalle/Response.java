/*
 * Stand-in for Kalle 0.1.7's Response (com.yanzhenjie:kalle is not served): the raw HTTP answer
 * handed to a Converter, read from an OkHttp response.
 */
package com.yanzhenjie.kalle;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Raw HTTP response: status code, headers and body.
 */
public final class Response {

    private final okhttp3.Response mResponse;

    public Response(okhttp3.Response response) {
        mResponse = response;
    }

    /**
     * The HTTP status code.
     */
    public int code() {
        return mResponse.code();
    }

    /**
     * A copy of the response headers.
     */
    public Headers headers() {
        Headers headers = new Headers();
        for (Map.Entry<String, List<String>> entry : mResponse.headers().toMultimap().entrySet()) {
            for (String value : entry.getValue()) {
                headers.add(entry.getKey(), value);
            }
        }
        return headers;
    }

    /**
     * The body; string() reads it whole.
     */
    public ResponseBody body() {
        return mResponse.body();
    }
}
