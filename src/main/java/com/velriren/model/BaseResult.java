package com.velriren.model;

/**
 * Envelope of every call-server answer: {@code {"code": int, "msg": String, "data": T}}. Code 0 means
 * success; any other code is turned into an {@link com.velriren.net.core.ApiException} by
 * {@link com.velriren.net.repository.CallRepository}.
 *
 * @param <T> type of the payload
 */
public class BaseResult<T> {

    /** Result code; 0 = success. */
    private int code;
    /** Message from the server, shown to the user on errors. */
    private String msg;
    /** The payload. */
    private T data;

    /** @return the result code; 0 = success */
    public int getCode() {
        return code;
    }

    /** @return the server's message */
    public String getMsg() {
        return msg;
    }

    /** @return the payload, may be null */
    public T getData() {
        return data;
    }
}
