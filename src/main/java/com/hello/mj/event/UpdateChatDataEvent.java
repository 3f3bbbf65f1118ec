/*
 * Exposes a single private chatData string through its getChatData accessor.
 */
package com.hello.mj.event;

public class UpdateChatDataEvent {


    private String chatData;

    public String getChatData() {
        return chatData;
    }
}
