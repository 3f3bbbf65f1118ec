package com.im.room.model;

import java.io.Serializable;

/**
 * A push (call signalling and the like) delivered inside the poll answer's oneToOneMsgList. It has
 * the shape of the app's com.hello.mj.data.model.PushInfo, into which the app re-reads its JSON,
 * and is Serializable to travel as a broadcast extra.
 */
public class PushInfo implements Serializable {

    private String pushId;
    private int type;
    private long sendUserId;
    private long recvUserId;
    private String title;
    private String text;
    private long roomId;

    public String getPushId() {
        return pushId;
    }

    public int getType() {
        return type;
    }

    public long getSendUserId() {
        return sendUserId;
    }

    public long getRecvUserId() {
        return recvUserId;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public long getRoomId() {
        return roomId;
    }

    @Override
    public String toString() {
        return "PushInfo{" +
                "pushId='" + pushId + '\'' +
                ", type=" + type +
                ", sendUserId=" + sendUserId +
                ", recvUserId=" + recvUserId +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", roomId=" + roomId +
                '}';
    }
}
