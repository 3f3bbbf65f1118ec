package com.hello.okhttp.builder;

/**
 * A HEAD request: like GET, params in the query, no body.
 */
public class HeadBuilder extends GetBuilder {

    @Override
    String method() {
        return "HEAD";
    }
}
