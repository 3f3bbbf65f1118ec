/*
 * Carries one conversation-list contact: identity strings, the last line and its time, an unread
 * count and a type. It is filled either field by field through the setters or all at once through
 * the nine-argument constructor. There is no logic, so each getter returns exactly what was
 * stored.
 */
package com.hello.mj.data.model;

/**
 * A chat contact as shown in the conversation list.
 */
public class HuanXinUser {

    private String userId;

    private String nickName;

    private String avatar;

    private String account;

    private String flag;

    /**
     * Last line shown under the name.
     */
    private String tip;

    private int unread;

    /**
     * Time of the last line, in milliseconds as text.
     */
    private String time;

    private int type;

    /**
     * Used by Gson and by callers that fill the fields through the setters.
     */
    public HuanXinUser() {
    }

    /**
     * Fills every field.
     */
    public HuanXinUser(String userId, String nickName, String avatar, String account, String flag, String tip, int unread, String time, int type) {
        // The arguments follow the field order, and seven of the nine are Strings, so swapping
        // account and flag, for example, still compiles and silently fills the wrong fields.
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.account = account;
        this.flag = flag;
        this.tip = tip;
        this.unread = unread;
        this.time = time;
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getUnread() {
        return unread;
    }

    /**
     * Any int is stored unchanged; clearing the count is a plain setUnread(0).
     */
    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getTime() {
        return time;
    }

    /**
     * The text is kept as given, including null or non-numeric values, so a caller that sorts or
     * formats by time must parse it to a long itself.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
