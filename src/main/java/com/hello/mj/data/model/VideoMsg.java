package com.hello.mj.data.model;

/**
 * One line of the chat in the free video screen.
 */
public class VideoMsg {

    private String nickname;

    /**
     * Text, or PicInfoData JSON for a gift.
     */
    private String message;

    /**
     * 0 own, 1 remote.
     */
    private int type;

    /**
     * Fills every field.
     */
    public VideoMsg(String nickname, String message, int type) {
        this.nickname = nickname;
        this.message = message;
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
