package com.velriren.net.core;

/**
 * A call-server answer that is not a success: either an envelope with a code other than 0 (the
 * server's code and message), or an HTTP error (the HTTP status as code). Codes the app acts on:
 * 1100 = not enough diamonds, 1304 = VIP required.
 */
public class ApiException extends RuntimeException {

    /** The server's result code, or the HTTP status. */
    private final int code;

    /**
     * @param code    the server's result code, or the HTTP status
     * @param message the server's message
     */
    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    /** @return the server's result code, or the HTTP status */
    public int getCode() {
        return code;
    }
}
