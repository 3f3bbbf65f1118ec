package com.hello.mj.data.model;

import java.io.Serializable;

/**
 * Push payload, also the IM poll's one-to-one push (Serializable to travel as a broadcast extra).
 * Every setter except setSendUserId returns this, so calls can be chained.
 */
public class PushInfo implements Serializable {

    private String pushId;
    /**
     * Holds a PushType code as a raw int. Nothing here checks it against the enum.
     */
    private int type;
    private long sendUserId;
    private long recvUserId;
    private String title;
    private String text;
    private long roomId;
    /**
     * What a call push carries besides the above (CallPushHandler hands them to the call screen): the room's
     * type, the sender's nickname and avatar, the text, the receiver, and a gift's id and count.
     */
    private int roomType;
    private String nickname;
    private String avatar;
    private String content;
    private String toUserId;
    private String toUserNickname;
    private String count;
    private String giftId;

    /**
     * Codes 1 to 16, with NOTHING as 0. There is no int-to-constant lookup, so mapping a received
     * type back means scanning values().
     */
    public enum PushType {
        MESSAGE(1),
        LIKE(2),
        GIFT(3),
        INVITE_MIC(4),
        ACTIVE(5),
        VISITOR(6),
        ASK_FOR_FRIEND(7),
        AGREE_MIC(8),
        REFUSE_MIC(9),
        ASK_FOR_MIC(10),

        ROOM_CHAT(11),
        ROOM_LOGIN(12),
        ROOM_LOGOUT(13),
        ROOM_VIDEO_ONLINE(14),
        ROOM_VIDEO_OFFLINE(15),
        ROOM_FORCE_OFFLINE(16),

        NOTHING(0);
        private int type;

        PushType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public long getSendUserId() {
        return sendUserId;
    }

    /**
     * Returns void unlike the other setters, so it cannot sit inside a chain.
     */
    public void setSendUserId(long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getPushId() {
        return pushId;
    }

    public PushInfo setPushId(String pushId) {
        this.pushId = pushId;
        return PushInfo.this;
    }

    public int getType() {
        return type;
    }

    public PushInfo setType(int type) {
        this.type = type;
        return PushInfo.this;
    }

    public long getRecvUserId() {
        return recvUserId;
    }

    public PushInfo setRecvUserId(long recvUserId) {
        this.recvUserId = recvUserId;
        return PushInfo.this;
    }

    public String getTitle() {
        return title;
    }

    public PushInfo setTitle(String title) {
        this.title = title;
        return PushInfo.this;
    }

    public String getText() {
        return text;
    }

    public PushInfo setText(String text) {
        this.text = text;
        return PushInfo.this;
    }

    public long getRoomId() {
        return roomId;
    }

    public PushInfo setRoomId(long roomId) {
        this.roomId = roomId;
        return PushInfo.this;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getToUserNickname() {
        return toUserNickname;
    }

    public String getCount() {
        return count;
    }

    public String getGiftId() {
        return giftId;
    }
}
