package com.hello.okhttp.builder;

import com.hello.okhttp.request.CommonRequest;
import com.hello.okhttp.request.OkHttpRequest;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A POST whose body is a plain string. Only params and headers are ever set on it, so the params
 * travel in the url's query and the string body is empty.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    /** The POST request. */
    @Override
    public CommonRequest build() {
        GetBuilder query = new GetBuilder().url(url).params(params);
        return new CommonRequest(new OkHttpRequest("POST", query.urlWithParams(), headers,
                RequestBody.create(TEXT_PLAIN, ""), id));
    }
}
