/*
 * Identifies one question message by its id, its sender account and an int status. The only
 * constructor sets all three at once, and each can be changed later through its setter.
 */
package com.hello.mj.data.model;

/**
 * Identifies a question message that the user answers.
 */
public class QaMsg {

    private String msgId;

    private String fromAccount;

    /**
     * Plain int with no range check; the constructor and setter store whatever they get.
     */
    private int status;

    /**
     * Fills every field.
     */
    public QaMsg(String msgId, String fromAccount, int status) {
        this.msgId = msgId;
        this.fromAccount = fromAccount;
        this.status = status;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
