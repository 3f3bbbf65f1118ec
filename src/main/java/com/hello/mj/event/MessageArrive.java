/*
 * Wraps one message string passed to the constructor and returned by getMessage.
 */
package com.hello.mj.event;

public class MessageArrive {

    public MessageArrive(String message) {
        this.message = message;
    }

    private String message;

    public String getMessage() {
        return message;
    }
}
