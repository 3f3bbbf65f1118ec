/*
 * Bundles the arguments of one greeting so they pass as a single value. Every field is final and
 * set once by the constructor, and the class is Serializable, so it can also be put into an Intent
 * or Bundle extra.
 */
package com.im.room.model;

import java.io.Serializable;

/**
 * A greeting to send with MsgManager.sayHi: the partner (fromUserId and its profile), the local
 * user, and the greeting as it is stored locally.
 */
public class SayHiMessageParam implements Serializable {

    private final String fromUserId;
    private final String fromAccount;
    private final String fromNickName;
    private final String fromAvatar;
    private final String localUserId;
    private final int messageType;
    private final String content;

    /**
     * Stores each value as given, without null checks; six of the seven arguments are Strings in a
     * fixed order, so swapped arguments compile and go unnoticed.
     */
    public SayHiMessageParam(String fromUserId, String fromAccount, String fromNickName, String fromAvatar,
                             String localUserId, int messageType, String content) {
        this.fromUserId = fromUserId;
        this.fromAccount = fromAccount;
        this.fromNickName = fromNickName;
        this.fromAvatar = fromAvatar;
        this.localUserId = localUserId;
        this.messageType = messageType;
        this.content = content;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getLocalUserId() {
        return localUserId;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getContent() {
        return content;
    }
}
