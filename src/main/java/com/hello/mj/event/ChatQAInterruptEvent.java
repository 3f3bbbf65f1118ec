/*
 * Wraps one content string, fixed by the constructor and read back through getContent.
 */
package com.hello.mj.event;

//切换qa
public class ChatQAInterruptEvent {

    private String content;

    public String getContent() {
        return content;
    }

    public ChatQAInterruptEvent(String content) {
        this.content = content;
    }
}
