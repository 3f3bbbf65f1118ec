/*
 * Stand-in for Kalle 0.1.7's simple.Callback (com.yanzhenjie:kalle is not served). The parsed
 * result type is the project's com.im.room.net.Response, the class its callers override with.
 */
package com.yanzhenjie.kalle.simple;

import com.im.room.net.Response;

import java.lang.reflect.Type;

/**
 * Receives the outcome of one request on the main thread: onStart, then onResponse, onException
 * or onCancel, then onEnd.
 *
 * @param <S> type the success body is parsed into
 * @param <F> type the failure body is parsed into
 */
public abstract class Callback<S, F> {

    /**
     * The type the converter parses a success body into.
     */
    public abstract Type getSucceed();

    /**
     * The type the converter parses a failure body into.
     */
    public abstract Type getFailed();

    public abstract void onStart();

    /**
     * The request got an answer, converted by the request's Converter.
     */
    public abstract void onResponse(Response<S, F> response);

    /**
     * No answer: no network, an I/O failure, or the converter threw.
     */
    public abstract void onException(Exception e);

    public abstract void onCancel();

    public abstract void onEnd();
}
