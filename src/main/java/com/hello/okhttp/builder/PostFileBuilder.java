package com.hello.okhttp.builder;

import com.hello.okhttp.request.CommonRequest;
import com.hello.okhttp.request.OkHttpRequest;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A POST whose body is a file's bytes. Only params and headers are ever set on it, so the params
 * travel in the url's query and the body is empty.
 */
public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /** The POST request. */
    @Override
    public CommonRequest build() {
        GetBuilder query = new GetBuilder().url(url).params(params);
        return new CommonRequest(new OkHttpRequest("POST", query.urlWithParams(), headers,
                RequestBody.create(OCTET_STREAM, new byte[0]), id));
    }
}
