package com.hello.okhttp.request;

import com.hello.okhttp.OkHttpHelper;
import com.hello.okhttp.callback.OkhttpCallback;

import okhttp3.Call;

/**
 * A built request ready to run: execute sends it through OkHttpHelper's client and reports to
 * the callback on the main thread.
 */
public class CommonRequest {

    private final OkHttpRequest mOkHttpRequest;
    private Call mCall;

    public CommonRequest(OkHttpRequest request) {
        mOkHttpRequest = request;
    }

    public OkHttpRequest getOkHttpRequest() {
        return mOkHttpRequest;
    }

    /**
     * The okhttp3 call of this request, made on first use with OkHttpHelper's client.
     */
    public Call getCall() {
        if (mCall == null) {
            mCall = OkHttpHelper.getInstance().getOkHttpClient().newCall(mOkHttpRequest.generateRequest());
        }
        return mCall;
    }

    /**
     * Sends the request asynchronously; a null callback gets the default one.
     */
    public void execute(OkhttpCallback callback) {
        OkHttpHelper.getInstance().execute(this, callback);
    }
}
