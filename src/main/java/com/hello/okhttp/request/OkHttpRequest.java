package com.hello.okhttp.request;

import com.hello.okhttp.Exceptions;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request as the builders describe it (method, url, headers, body, id), turned into an
 * okhttp3 Request. The id is handed back to every callback of the request.
 */
public class OkHttpRequest {

    private final String mMethod;
    private final String mUrl;
    private final Map<String, String> mHeaders;
    private final RequestBody mBody;
    private final int mId;

    /**
     * body is null for GET and HEAD. Header values may hold non-ASCII text (user names, device
     * info) and are sent as they are.
     */
    public OkHttpRequest(String method, String url, Map<String, String> headers, RequestBody body, int id) {
        if (url == null) {
            Exceptions.illegalArgument("url can not be null.");
        }
        mMethod = method;
        mUrl = url;
        mHeaders = headers == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(headers);
        mBody = body;
        mId = id;
    }

    /** The id handed to every callback of this request. */
    public int getId() {
        return mId;
    }

    /**
     * The okhttp3 request to send.
     */
    public Request generateRequest() {
        Headers.Builder headers = new Headers.Builder();
        for (Map.Entry<String, String> header : mHeaders.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                headers.addUnsafeNonAscii(header.getKey(), header.getValue());
            }
        }
        return new Request.Builder()
                .url(mUrl)
                .headers(headers.build())
                .method(mMethod, mBody)
                .build();
    }
}
