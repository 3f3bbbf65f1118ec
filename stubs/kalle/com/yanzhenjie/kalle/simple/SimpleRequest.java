/*
 * Stand-in for Kalle 0.1.7's SimpleUrlRequest.Api / SimpleBodyRequest.Api (com.yanzhenjie:kalle is
 * not served): one request, built fluently and sent through OkHttp.
 */
package com.yanzhenjie.kalle.simple;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.kalle.Headers;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.KalleConfig;
import com.yanzhenjie.kalle.Params;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A GET or POST request. The global params and headers of {@link Kalle#getConfig()} are sent
 * first, then this request's own; GET puts the params in the query string, POST in a form body,
 * or a multipart body when a param is a File. The callback runs on the main thread.
 */
public class SimpleRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String mMethod;
    private final String mUrl;
    private Headers mHeaders;
    private Params mParams;
    private Converter mConverter;

    public SimpleRequest(String method, String url) {
        mMethod = method;
        mUrl = url;
    }

    /**
     * Sets this request's own headers; a name given here replaces the global values of that name.
     */
    public SimpleRequest setHeaders(Headers headers) {
        mHeaders = headers;
        return this;
    }

    /**
     * Sets this request's own params.
     */
    public SimpleRequest params(Params params) {
        mParams = params;
        return this;
    }

    /**
     * Sets the converter that parses the answer.
     */
    public SimpleRequest converter(Converter converter) {
        mConverter = converter;
        return this;
    }

    /**
     * Sends the request asynchronously and reports to callback on the main thread.
     */
    public <S, F> void perform(final Callback<S, F> callback) {
        // This stub's perform returns nothing, so a caller cannot cancel a request from outside;
        // Kalle's perform returns a Canceller for that. Here onCancel runs only when OkHttp
        // reports the call as canceled.
        final KalleConfig config = Kalle.getConfig();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        final Request request;
        try {
            if (config.getNetwork() != null && !config.getNetwork().isAvailable()) {
                throw new IOException("The network is not available.");
            }
            request = buildRequest(config);
        } catch (final Exception e) {
            deliver(callback, new Runnable() {
                @Override
                public void run() {
                    callback.onException(e);
                }
            });
            return;
        }
        Kalle.getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                deliver(callback, new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) {
                            callback.onCancel();
                        } else {
                            callback.onException(e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                Runnable result;
                try {
                    // fromCache is always false because this stub has no response cache and sends
                    // every request to the network, whereas Kalle can answer from its cache
                    // according to the request's cache mode.
                    final com.im.room.net.Response<S, F> response = mConverter.convert(callback.getSucceed(),
                            callback.getFailed(), new com.yanzhenjie.kalle.Response(rawResponse), false);
                    result = new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(response);
                        }
                    };
                } catch (final Exception e) {
                    result = new Runnable() {
                        @Override
                        public void run() {
                            callback.onException(e);
                        }
                    };
                } finally {
                    rawResponse.close();
                }
                deliver(callback, result);
            }
        });
    }

    private static void deliver(final Callback<?, ?> callback, final Runnable result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    result.run();
                } finally {
                    callback.onEnd();
                }
            }
        });
    }

    private Request buildRequest(KalleConfig config) {
        Request.Builder builder = new Request.Builder();
        applyHeaders(builder, config.getHeaders());
        if (mHeaders != null) {
            applyHeaders(builder, mHeaders);
        }
        if ("GET".equals(mMethod)) {
            HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
            for (Params params : new Params[]{config.getParams(), mParams}) {
                if (params == null) {
                    continue;
                }
                for (Map.Entry<String, List<Object>> entry : params.entrySet()) {
                    for (Object value : entry.getValue()) {
                        url.addQueryParameter(entry.getKey(), text(value));
                    }
                }
            }
            return builder.url(url.build()).get().build();
        }
        return builder.url(mUrl).method(mMethod, buildBody(config.getParams(), mParams)).build();
    }

    private static void applyHeaders(Request.Builder builder, Headers headers) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            builder.removeHeader(entry.getKey());
            for (String value : entry.getValue()) {
                builder.addHeader(entry.getKey(), text(value));
            }
        }
    }

    private static RequestBody buildBody(Params global, Params own) {
        Params[] all = new Params[]{global, own};
        if (own != null && own.hasBinary()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Params params : all) {
                for (Map.Entry<String, List<Object>> entry : params.entrySet()) {
                    for (Object value : entry.getValue()) {
                        if (value instanceof File) {
                            File file = (File) value;
                            String type = URLConnection.guessContentTypeFromName(file.getName());
                            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                            multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
                        } else {
                            multipart.addFormDataPart(entry.getKey(), text(value));
                        }
                    }
                }
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Params params : all) {
            if (params == null) {
                continue;
            }
            for (Map.Entry<String, List<Object>> entry : params.entrySet()) {
                for (Object value : entry.getValue()) {
                    form.add(entry.getKey(), text(value));
                }
            }
        }
        return form.build();
    }

    /**
     * A value as sent on the wire; null is sent empty, as OkHttp takes no null.
     */
    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
