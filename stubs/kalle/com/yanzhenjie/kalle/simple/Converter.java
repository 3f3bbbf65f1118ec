/*
 * Stand-in for Kalle 0.1.7's simple.Converter (com.yanzhenjie:kalle is not served). It produces
 * the project's com.im.room.net.Response, the parsed result its callbacks receive.
 */
package com.yanzhenjie.kalle.simple;

import com.im.room.net.Response;

import java.lang.reflect.Type;

/**
 * Turns a raw HTTP answer into a parsed result with a success or a failure body.
 */
public interface Converter {

    <S, F> Response<S, F> convert(Type succeed, Type failed, com.yanzhenjie.kalle.Response response,
                                  boolean fromCache) throws Exception;
}
