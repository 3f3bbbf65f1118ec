/*
 * Signals message send success or failure with a code and message.
 */
package com.im.room.net;

public interface MessageSendCallback {
    // 消息发送回调
    void onMessageSendSuccess();

    void onMessageSendFailure(int iretCode, String sretMessage);
}
