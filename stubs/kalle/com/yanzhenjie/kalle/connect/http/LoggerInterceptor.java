/*
 * Stand-in for Kalle 0.1.7's LoggerInterceptor (com.yanzhenjie:kalle is not served): logs each
 * request and its answer when enabled.
 */
package com.yanzhenjie.kalle.connect.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Writes the method, URL, headers, status and body of every exchange to logcat under tag.
 */
public class LoggerInterceptor implements Interceptor {

    private static final long MAX_LOGGED_BODY = 64 * 1024;

    private final String mTag;
    private final boolean mEnable;

    public LoggerInterceptor(String tag, boolean enable) {
        mTag = tag;
        mEnable = enable;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!mEnable) {
            return chain.proceed(request);
        }
        Log.i(mTag, "--> " + request.method() + " " + request.url() + "\n" + request.headers());
        try {
            Response response = chain.proceed(request);
            Log.i(mTag, "<-- " + response.code() + " " + request.url() + "\n"
                    + response.peekBody(MAX_LOGGED_BODY).string());
            return response;
        } catch (IOException e) {
            Log.i(mTag, "<-- failed " + request.url() + ": " + e);
            throw e;
        }
    }
}
