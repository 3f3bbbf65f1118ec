package com.hello.okhttp.builder;

import com.hello.okhttp.request.CommonRequest;
import com.hello.okhttp.request.OkHttpRequest;

import java.util.Map;

import okhttp3.FormBody;

/**
 * A request of another method (OkHttpHelper.METHOD: PUT, DELETE, PATCH) with the params as an
 * url-encoded form body.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {

    private final String method;

    /** A builder for this HTTP method. */
    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    /** The request with the form body. */
    @Override
    public CommonRequest build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                form.add(param.getKey(), param.getValue());
            }
        }
        return new CommonRequest(new OkHttpRequest(method, url, headers, form.build(), id));
    }
}
