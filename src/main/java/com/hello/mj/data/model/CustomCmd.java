package com.hello.mj.data.model;

/**
 * An IM command (not a visible message); type 2 means the other user is typing.
 */
public class CustomCmd {

    private String sendUserAccount;

    /**
     * 2 = typing.
     */
    private int type;

    public String getSendUserAccount() {
        return sendUserAccount;
    }

    public void setSendUserAccount(String sendUserAccount) {
        this.sendUserAccount = sendUserAccount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
