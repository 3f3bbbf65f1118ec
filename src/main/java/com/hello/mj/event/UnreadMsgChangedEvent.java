/*
 * Carries an int unread count, set by the constructor and read as a public field.
 */
package com.hello.mj.event;

public class UnreadMsgChangedEvent {
    public UnreadMsgChangedEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int unreadCount;
}
