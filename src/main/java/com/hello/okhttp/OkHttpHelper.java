/*
 * Singleton wrapper around an OkHttpClient that hands out request builders pre-filled with shared
 * parameters and headers, runs prepared requests asynchronously and delivers results through
 * Platform. The shared maps are static but are created in the constructor. Builder factories
 * called before any instance exists therefore find null maps and add nothing. execute enqueues the
 * call, then checks for cancellation, validates and parses the response on OkHttp's callback
 * thread. It posts onSuccess or onError, each followed by onAfter, via the platform executor, and
 * always closes the response body.
 */
package com.hello.okhttp;

import com.hello.okhttp.builder.GetBuilder;
import com.hello.okhttp.builder.HeadBuilder;
import com.hello.okhttp.builder.OtherRequestBuilder;
import com.hello.okhttp.builder.PostFileBuilder;
import com.hello.okhttp.builder.PostFormBuilder;
import com.hello.okhttp.builder.PostStringBuilder;
import com.hello.okhttp.callback.OkhttpCallback;
import com.hello.okhttp.request.CommonRequest;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpHelper {
    /**
     * volatile so the double-checked locking in init publishes a fully built instance to other
     * threads.
     */
    private static volatile OkHttpHelper sInstance;
    private OkHttpClient mOkHttpClient;
    private Platform mPlatform;

    /**
     * Static maps that are recreated by every constructor call, so building a second instance
     * discards all common values added so far.
     */
    private static Map<String, String> sCommonParams, sCommonHeaders;
    /**
     * List-valued common parameters, read only by post2.
     */
    private static Map<String, List<String>> sCommonListParams;

    /**
     * A null client falls back to a default OkHttpClient.
     */
    public OkHttpHelper(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        } else {
            mOkHttpClient = okHttpClient;
        }
        mPlatform = Platform.get();

        sCommonParams = new LinkedHashMap<>();
        sCommonHeaders = new LinkedHashMap<>();
        sCommonListParams = new LinkedHashMap<>();
    }

    /**
     * If this runs before init(client), the default client is used and any later init call returns
     * this same instance, ignoring its argument.
     */
    public static OkHttpHelper getInstance() {
        return init(null);
    }

    /**
     * Double-checked locking: only the first call's client is used; later calls return the
     * existing instance.
     */
    public static OkHttpHelper init(OkHttpClient okHttpClient) {
        if (sInstance == null) {
            synchronized (OkHttpHelper.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpHelper(okHttpClient);
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Executor on which Platform delivers callbacks.
     */
    public Executor getDelivery() {
        return mPlatform.defaultCallbackExecutor();
    }


    public Map<String, String> getCommonParams() {
        return sCommonParams;
    }

    /**
     * 添加公共的参数数组
     */
    public OkHttpHelper addCommonParams(Map<String, String> params) {
        // Adds to the shared static map, so the values apply to every later builder from get,
        // post, download, uploadString and uploadFile; a null map throws.
        sCommonParams.putAll(params);
        return this;
    }


    /**
     * 添加公共的参数
     */
    public OkHttpHelper addCommonParam(String key, String value) {
        sCommonParams.put(key, value);
        return this;
    }


    /**
     * 添加公共的请求头数组
     */
    public OkHttpHelper addCommonHeaders(Map<String, String> headers) {
        sCommonHeaders.putAll(headers);
        return this;
    }


    /**
     * 添加公共的请求头
     */
    public OkHttpHelper addCommonHeader(String key, String value) {
        sCommonHeaders.put(key, value);
        return this;
    }

    /**
     * 创建get请求
     */
    public static GetBuilder get() {
        GetBuilder getBuilder = new GetBuilder();
        // The null check covers calls before any instance has been built; isEmpty and size > 0
        // test the same thing.
        if (sCommonParams != null && !sCommonParams.isEmpty() && sCommonParams.size() > 0) {
            getBuilder.params(sCommonParams);//添加公共参数
        }
        if (sCommonHeaders != null && !sCommonHeaders.isEmpty() && sCommonHeaders.size() > 0) {
            getBuilder.headers(sCommonHeaders);//添加公共请求头
        }
        return getBuilder;
    }


    /**
     * 创建post请求
     */
    public static PostFormBuilder post() {
        PostFormBuilder postFormBuilder = new PostFormBuilder();
        if (sCommonParams != null && !sCommonParams.isEmpty() && sCommonParams.size() > 0) {
            postFormBuilder.params(sCommonParams);//添加公共参数
        }
        if (sCommonHeaders != null && !sCommonHeaders.isEmpty() && sCommonHeaders.size() > 0) {
            postFormBuilder.headers(sCommonHeaders);//添加公共请求头
        }
        return postFormBuilder;
    }

    /**
     * 创建post请求
     */
    public static PostFormBuilder post2() {
        PostFormBuilder postFormBuilder = new PostFormBuilder();
        // Unlike post, common values come from the list-valued map through params2, not from
        // sCommonParams.
        if (sCommonListParams != null && !sCommonListParams.isEmpty() && sCommonListParams.size() > 0) {
            postFormBuilder.params2(sCommonListParams);//添加公共参数
        }
        if (sCommonHeaders != null && !sCommonHeaders.isEmpty() && sCommonHeaders.size() > 0) {
            postFormBuilder.headers(sCommonHeaders);//添加公共请求头
        }
        return postFormBuilder;
    }

    /**
     * 创建下载请求
     */
    public static GetBuilder download() {
        // Built exactly like get, with the same common parameters and headers.
        GetBuilder getBuilder = new GetBuilder();
        if (sCommonParams != null && !sCommonParams.isEmpty() && sCommonParams.size() > 0) {
            getBuilder.params(sCommonParams);//添加公共参数
        }
        if (sCommonHeaders != null && !sCommonHeaders.isEmpty() && sCommonHeaders.size() > 0) {
            getBuilder.headers(sCommonHeaders);//添加公共请求头
        }
        return getBuilder;
    }


    /**
     * POST 字符串
     */
    public static PostStringBuilder uploadString() {
        PostStringBuilder postStringBuilder = new PostStringBuilder();
        if (sCommonParams != null && !sCommonParams.isEmpty() && sCommonParams.size() > 0) {
            postStringBuilder.params(sCommonParams);//添加公共参数
        }
        if (sCommonHeaders != null && !sCommonHeaders.isEmpty() && sCommonHeaders.size() > 0) {
            postStringBuilder.headers(sCommonHeaders);//添加公共请求头
        }
        return postStringBuilder;
    }


    /**
     * 创建上传请求
     */
    public static PostFileBuilder uploadFile() {
        // File uploads receive the same common parameters and headers as form posts.
        PostFileBuilder postFormBuilder = new PostFileBuilder();
        if (sCommonParams != null && !sCommonParams.isEmpty() && sCommonParams.size() > 0) {
            postFormBuilder.params(sCommonParams);//添加公共参数
        }
        if (sCommonHeaders != null && !sCommonHeaders.isEmpty() && sCommonHeaders.size() > 0) {
            postFormBuilder.headers(sCommonHeaders);//添加公共请求头
        }
        return postFormBuilder;
    }

    /**
     * 创建put请求
     */
    public static OtherRequestBuilder put() {
        // put, head, delete and patch builders receive no common parameters or headers.
        return new OtherRequestBuilder(METHOD.PUT);
    }

    /**
     * 创建head请求
     */
    public static HeadBuilder head() {
        return new HeadBuilder();
    }

    /**
     * 创建delete请求
     */
    public static OtherRequestBuilder delete() {
        return new OtherRequestBuilder(METHOD.DELETE);
    }


    /**
     * 创建patch请求
     */
    public static OtherRequestBuilder patch() {
        return new OtherRequestBuilder(METHOD.PATCH);
    }


    /**
     * HTTP method names passed to OtherRequestBuilder.
     */
    public static final class METHOD {
        public static final String HEAD = "HEAD";
        public static final String PATCH = "PATCH";
        public static final String PUT = "PUT";
        public static final String DELETE = "DELETE";
    }

    /**
     * 取消请求
     */
    public void cancelTag(Object tag) {
        // Both queued and running calls are scanned, since a matching request may be in either;
        // tag must not be null, and matching uses equals on the request tag.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }


    /**
     * do request
     */
    public void execute(final CommonRequest request, OkhttpCallback callback) {
        // A null callback is replaced by the default one, so the response handling below always
        // has a callback to call.
        if (callback == null)
            callback = OkhttpCallback.CALLBACK_DEFAULT;
        final OkhttpCallback finalCallback = callback;
        // The id is read once and passed to every callback so the caller can tell which request a
        // result belongs to.
        final int id = request.getOkHttpRequest().getId();
        request.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                sendFailResultCallback(call, e, finalCallback, id);
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    // A call cancelled after its response has arrived is still reported as a
                    // failure rather than parsed.
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"), finalCallback, id);
                        return;
                    }

                    // When validateResponse rejects the response, the failure message carries the
                    // HTTP status code, for example 404.
                    if (!finalCallback.validateResponse(response, id)) {
                        sendFailResultCallback(call, new IOException("request failed , reponse's code is : " + response.code()), finalCallback, id);
                        return;
                    }

                    // Parsing runs on OkHttp's callback thread; only the result delivery is moved
                    // to the platform executor.
                    Object o = finalCallback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(o, finalCallback, id);
                } catch (final Exception e) {
                    sendFailResultCallback(call, e, finalCallback, id);
                } finally {
                    // The body is closed on every path, so parseNetworkResponse must read
                    // everything it needs before returning.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }

            }
        });
    }

    /**
     * 发送失败信息
     */
    public void sendFailResultCallback(final Call call, final Exception e, final OkhttpCallback callback, int id) {
        // A null callback means no result is delivered.
        if (callback == null) return;
        // onError and onAfter run in one task, so onAfter always follows the error callback on the
        // same thread.
        mPlatform.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }


    /**
     * 发送正常返回内容
     */
    public void sendSuccessResultCallback(final Object object, final OkhttpCallback callback, int id) {
        if (callback == null) return;
        // onSuccess and onAfter run in one task, so onAfter always follows the success callback.
        mPlatform.execute(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(object, id);
                callback.onAfter(id);
            }
        });
    }
}
