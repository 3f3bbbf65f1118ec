package com.im.room.model;

import java.io.File;
import java.io.Serializable;

/**
 * Serializable holder for one outgoing message. The File constructors fill file, and the String
 * constructors fill content.
 */
public class SendMessageParam implements Serializable {

    private String fromUserId;

    private String fromAccount;

    private String fromNickName;

    private String fromAvatar;

    private String localUserId;

    /**
     * Only the nine-argument constructor or the setter sets this. Every other constructor leaves
     * it at 0.
     */
    private int qaClickstatus;

    /**
     * Constructors without msgType leave this at 0. Constructors with msgType store 2 when given
     * 0, so they never leave 0. For example, msgType 0 gives type 2 and msgType 5 gives type 5.
     */
    private int type;

    private File file;

    private int messageType;

    private String content;

    /**
     * Only the setter assigns this. No constructor does.
     */
    private int rewardBean;

    public SendMessageParam() {

    }

    /**
     * File variant. type stays 0 and content stays null.
     */
    public SendMessageParam(String fromUserId, String fromAccount, String fromNickName, String fromAvatar,
                            String localUserId, File file, int messageType) {
        this.fromUserId = fromUserId;
        this.fromAccount = fromAccount;
        this.fromNickName = fromNickName;
        this.fromAvatar = fromAvatar;
        this.localUserId = localUserId;
        this.file = file;
        this.messageType = messageType;
    }

    /**
     * File variant with an explicit type. A msgType of 0 is stored as 2.
     */
    public SendMessageParam(String fromUserId, String fromAccount, String fromNickName, String fromAvatar,
                            String localUserId, File file, int messageType, int msgType) {
        this.fromUserId = fromUserId;
        this.fromAccount = fromAccount;
        this.fromNickName = fromNickName;
        this.fromAvatar = fromAvatar;
        this.localUserId = localUserId;
        this.file = file;
        this.messageType = messageType;
        this.type = msgType == 0 ? 2 : msgType;
    }

    /**
     * Text variant. type stays 0 and file stays null.
     */
    public SendMessageParam(String fromUserId, String fromAccount, String fromNickName, String fromAvatar,
                            String localUserId, String content, int messageType) {
        this.fromUserId = fromUserId;
        this.fromAccount = fromAccount;
        this.fromNickName = fromNickName;
        this.fromAvatar = fromAvatar;
        this.localUserId = localUserId;
        this.messageType = messageType;
        this.content = content;
    }

    /**
     * Text variant with an explicit type. A msgType of 0 is stored as 2.
     */
    public SendMessageParam(String fromUserId, String fromAccount, String fromNickName, String fromAvatar,
                            String localUserId, String content, int messageType, int msgType) {
        this.fromUserId = fromUserId;
        this.fromAccount = fromAccount;
        this.fromNickName = fromNickName;
        this.fromAvatar = fromAvatar;
        this.localUserId = localUserId;
        this.messageType = messageType;
        this.content = content;
        this.type = msgType == 0 ? 2 : msgType;
    }

    /**
     * qaClickstatus comes before msgType, and both are int. Swapping them still compiles but
     * stores the wrong values.
     */
    public SendMessageParam(String fromUserId, String fromAccount, String fromNickName, String fromAvatar,
                            String localUserId, String content, int messageType, int qaClickstatus, int msgType) {
        this.fromUserId = fromUserId;
        this.fromAccount = fromAccount;
        this.fromNickName = fromNickName;
        this.fromAvatar = fromAvatar;
        this.localUserId = localUserId;
        this.messageType = messageType;
        this.content = content;
        this.qaClickstatus = qaClickstatus;
        this.type = msgType == 0 ? 2 : msgType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getQaClickstatus() {
        return qaClickstatus;
    }

    public void setQaClickstatus(int qaClickstatus) {
        this.qaClickstatus = qaClickstatus;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public String getLocalUserId() {
        return localUserId;
    }

    public void setLocalUserId(String localUserId) {
        this.localUserId = localUserId;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRewardBean() {
        return rewardBean;
    }

    public void setRewardBean(int rewardBean) {
        this.rewardBean = rewardBean;
    }

    /**
     * rewardBean is not printed.
     */
    @Override
    public String toString() {
        return "SendMessageParam{" +
                "fromUserId='" + fromUserId + '\'' +
                ", fromAccount='" + fromAccount + '\'' +
                ", fromNickName='" + fromNickName + '\'' +
                ", fromAvatar='" + fromAvatar + '\'' +
                ", localUserId='" + localUserId + '\'' +
                ", qaClickstatus=" + qaClickstatus +
                ", type=" + type +
                ", file=" + file +
                ", messageType=" + messageType +
                ", content='" + content + '\'' +
                '}';
    }
}
