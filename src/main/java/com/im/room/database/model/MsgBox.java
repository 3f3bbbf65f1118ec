package com.im.room.database.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One summary row per sender. The key is from_uid alone, not from_uid with local_uid, so one
 * sender has only one row across all local users.
 */
@Entity(tableName = "msgbox", indices = {@Index({"from_uid"})})
public class MsgBox {

    /**
     * Saving a MsgBox with an existing from_uid replaces every column of that row, including the
     * unread count.
     */
    @ColumnInfo(name = "from_uid")
    @PrimaryKey
    @NonNull
    private String fromUid;

    @ColumnInfo(name = "from_account")
    private String fromAccount;

    @ColumnInfo(name = "from_nick_name")
    private String fromNickName;

    @ColumnInfo(name = "from_avatar")
    private String fromAvatar;

    @ColumnInfo(name = "local_uid")
    private String localUid;

    @ColumnInfo(name = "content")
    private String content;

    /**
     * Conversation lists are ordered by this value, newest first.
     */
    @ColumnInfo(name = "send_time")
    private long sendTime;

    /**
     * The value is whatever the caller stores; nothing here derives it from the messages table. It
     * starts at 0. A value above 0 together with isVipMsg 1 puts the row in
     * queryHighPriorityNotProcessedConversation.
     */
    @ColumnInfo(name = "unReadMsgCount")
    private int unReadMsgCount = 0;

    @ColumnInfo(name = "baseType")
    private int baseType;

    @ColumnInfo(name = "extendType")
    private int extendType = 0;

    @ColumnInfo(name = "url")
    private String url;

    /**
     * 1 makes the row eligible for the high-priority query. Any other value excludes it.
     */
    @ColumnInfo(name = "isVipMsg")
    private int isVipMsg;

    @NonNull
    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(@NonNull String fromUid) {
        this.fromUid = fromUid;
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

    public String getLocalUid() {
        return localUid;
    }

    public void setLocalUid(String localUid) {
        this.localUid = localUid;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getBaseType() {
        return baseType;
    }

    public void setBaseType(int baseType) {
        this.baseType = baseType;
    }

    public int getExtendType() {
        return extendType;
    }

    public void setExtendType(int extendType) {
        this.extendType = extendType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsVipMsg() {
        return isVipMsg;
    }

    public void setIsVipMsg(int isVipMsg) {
        this.isVipMsg = isVipMsg;
    }

    /**
     * Lists every persisted column.
     */
    @Override
    public String toString() {
        return "MsgBox{" +
                "fromUid='" + fromUid + '\'' +
                ", fromAccount='" + fromAccount + '\'' +
                ", fromNickName='" + fromNickName + '\'' +
                ", fromAvatar='" + fromAvatar + '\'' +
                ", localUid='" + localUid + '\'' +
                ", content='" + content + '\'' +
                ", sendTime=" + sendTime +
                ", unReadMsgCount=" + unReadMsgCount +
                ", baseType=" + baseType +
                ", extendType=" + extendType +
                ", url='" + url + '\'' +
                ", isVipMsg=" + isVipMsg +
                '}';
    }
}
