package com.hello.okhttp.callback;

import okhttp3.Response;

/**
 * Hands the response body over as a String (delivered as Object, for callers that override
 * onSuccess(Object, int)).
 */
public abstract class StringCallback extends OkhttpCallback<Object> {

    /** The whole body as a String ("" when there is none). */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return response.body() == null ? "" : response.body().string();
    }
}
