package com.hello.okhttp.builder;

import com.hello.okhttp.Exceptions;
import com.hello.okhttp.request.CommonRequest;
import com.hello.okhttp.request.OkHttpRequest;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * A GET request; the params go into the url's query.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    /** The request with the params in the url's query. */
    @Override
    public CommonRequest build() {
        return new CommonRequest(new OkHttpRequest(method(), urlWithParams(), headers, null, id));
    }

    /**
     * GET here; HeadBuilder sends HEAD the same way.
     */
    String method() {
        return "GET";
    }

    /**
     * The url with the params (those with a value) appended to its query.
     */
    String urlWithParams() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            Exceptions.illegalArgument("invalid url: %s", url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }
}
