package com.im.room.model;

import java.io.Serializable;

/**
 * Serializable carrier for an unread-message count and a delay.
 */
public class UnReadMessageBean implements Serializable {

    /**
     * delay is a boxed Long so it can be null. Unboxing a null into a long throws
     * NullPointerException.
     */
    private Long delay;
    private int recevMsgCount;

    public Long getDelay() {
        return delay;
    }

    public void setDelay(Long delay) {
        this.delay = delay;
    }

    public int getRecevMsgCount() {
        return recevMsgCount;
    }

    public void setRecevMsgCount(int recevMsgCount) {
        this.recevMsgCount = recevMsgCount;
    }


}
