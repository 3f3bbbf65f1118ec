/*
 * Holds one text message as a mutable bean: the sender's id, name and icon, the receiver's id,
 * account, name and icon, and the content. Both ids are primitive longs that read 0 until set,
 * while every text field reads null until set. toString joins every field into one line for
 * logging.
 */
package com.hello.mj.data.model;

/**
 * An IM text message between two users, parsed from a match answer or a stored push.
 */
public class NettyMessage {

    private long sendUserId;

    private String sendUserName;

    private String sendUserIcon;

    /**
     * Unlike the sender, the receiver also carries an account string next to its numeric id.
     */
    private long recvUserId;

    private String recvUserAccount;

    private String recvUserName;

    private String recvUserIcon;

    /**
     * Content is plain text; nothing here limits its length or checks it.
     */
    private String content;

    public long getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getSendUserIcon() {
        return sendUserIcon;
    }

    public void setSendUserIcon(String sendUserIcon) {
        this.sendUserIcon = sendUserIcon;
    }

    public long getRecvUserId() {
        return recvUserId;
    }

    public void setRecvUserId(long recvUserId) {
        this.recvUserId = recvUserId;
    }

    public String getRecvUserAccount() {
        return recvUserAccount;
    }

    public void setRecvUserAccount(String recvUserAccount) {
        this.recvUserAccount = recvUserAccount;
    }

    public String getRecvUserName() {
        return recvUserName;
    }

    public void setRecvUserName(String recvUserName) {
        this.recvUserName = recvUserName;
    }

    public String getRecvUserIcon() {
        return recvUserIcon;
    }

    public void setRecvUserIcon(String recvUserIcon) {
        this.recvUserIcon = recvUserIcon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Lists every field; callers write it to the log.
     */
    @Override
    public String toString() {
        // String concatenation turns an unset text field into the word null, so the line builds
        // even on a half-filled message; with sendUserId 5 and no name it starts sendUserId=5,
        // sendUserName=null.
        return "NettyMessage{" +
                "sendUserId=" + sendUserId +
                ", sendUserName=" + sendUserName +
                ", sendUserIcon=" + sendUserIcon +
                ", recvUserId=" + recvUserId +
                ", recvUserAccount=" + recvUserAccount +
                ", recvUserName=" + recvUserName +
                ", recvUserIcon=" + recvUserIcon +
                ", content=" + content +
                '}';
    }
}
