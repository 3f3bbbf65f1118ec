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

    /** Wraps the described request; the call is made on first use. */
    public CommonRequest(OkHttpRequest request) {
        mOkHttpRequest = request;
    }

    /** The request description (its id goes to the callbacks). */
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
