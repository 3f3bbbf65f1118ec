package com.im.room.database.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.im.room.database.Converters;

import java.util.Map;

/**
 * Room entity for one chat message. The DAO groups rows into a conversation by from_uid together
 * with local_uid.
 */
@Entity(tableName = "messages", indices = {@Index({"from_uid", "local_uid"})})
public class Message {

    /**
     * msg_id is the primary key and must not be null. Saving a message with an existing id
     * replaces the whole row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "msg_id")
    private String msgId;

    @ColumnInfo(name = "type")
    private int type;

    @ColumnInfo(name = "extendType")
    private int extendType;

    @ColumnInfo(name = "content")
    private String content;

    @ColumnInfo(name = "url")
    private String url;

    @ColumnInfo(name = "audio_duration")
    private int audioDuration;

    @ColumnInfo(name = "from_uid")
    private String fromUid;

    @ColumnInfo(name = "from_account")
    private String fromAccount;

    @ColumnInfo(name = "from_nick_name")
    private String fromNickName;

    @ColumnInfo(name = "from_avatar")
    private String fromAvatar;

    @ColumnInfo(name = "local_uid")
    private String localUid;

    @ColumnInfo(name = "flag")
    private int flag;

    /**
     * 0 means unread to the DAO counts. setMessageStatusRead and setQAMessageRead both set it to
     * 1.
     */
    @ColumnInfo(name = "read_status")
    private int readStatus;

    /**
     * setMessageStatusRead writes 7 here in the same update that marks the message read.
     */
    @ColumnInfo(name = "withdraw")
    private int withdraw;

    /**
     * This is the sort key for chat history, which is read newest first.
     */
    @ColumnInfo(name = "createTime")
    private long createTime;

    @ColumnInfo(name = "qa_content")
    private String qaContent;

    /**
     * setQAMessageRead sets this to 1 in the same update that marks the message read.
     */
    @ColumnInfo(name = "qa_click_status")
    private int qaClickStatus;

    @ColumnInfo(name = "thumbnail")
    private String thumbnail;

    @ColumnInfo(name = "gift_id")
    private String giftId;

    @ColumnInfo(name = "notice")
    private int notice;

    @ColumnInfo(name = "hostCallTag")
    private int hostCallTag;

    @ColumnInfo(name = "isUrl")
    private int isUrl;

    @ColumnInfo(name = "ext")
    @TypeConverters(Converters.class)
    private Map<String, String> ext;

    /**
     * Stored on the message only. The high-priority query reads the matching column on msgbox, not
     * this one.
     */
    @ColumnInfo(name = "isVipMsg")
    private int isVipMsg;

    @ColumnInfo(name = "rewardBean")
    private int rewardBean;

    /**
     * Room reads the primary key through this getter, so it must not return null when the message
     * is saved.
     */
    @NonNull
    public String getMsgId() {
        return msgId;
    }

    /**
     * Room rejects a null primary key on insert, so set this before calling saveMessage.
     */
    public void setMsgId(@NonNull String msgId) {
        this.msgId = msgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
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

    public String getLocalUid() {
        return localUid;
    }

    public void setLocalUid(String localUid) {
        this.localUid = localUid;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public int getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(int withdraw) {
        this.withdraw = withdraw;
    }

    public int getExtendType() {
        return extendType;
    }

    public void setExtendType(int extendType) {
        this.extendType = extendType;
    }

    public String getQaContent() {
        return qaContent;
    }

    public void setQaContent(String qaContent) {
        this.qaContent = qaContent;
    }

    public int getQaClickStatus() {
        return qaClickStatus;
    }

    public void setQaClickStatus(int qaClickStatus) {
        this.qaClickStatus = qaClickStatus;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getHostCallTag() {
        return hostCallTag;
    }

    public void setHostCallTag(int hostCallTag) {
        this.hostCallTag = hostCallTag;
    }

    public int getIsUrl() {
        return isUrl;
    }

    public void setIsUrl(int isUrl) {
        this.isUrl = isUrl;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public int getIsVipMsg() {
        return isVipMsg;
    }

    public void setIsVipMsg(int isVipMsg) {
        this.isVipMsg = isVipMsg;
    }

    public int getRewardBean() {
        return rewardBean;
    }

    public void setRewardBean(int rewardBean) {
        this.rewardBean = rewardBean;
    }

    /**
     * Lists every persisted column. ext, stored as JSON, is left out.
     */
    @Override
    public String toString() {
        return "Message{" +
                "msgId='" + msgId + '\'' +
                ", type=" + type +
                ", extendType=" + extendType +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", audioDuration=" + audioDuration +
                ", fromUid='" + fromUid + '\'' +
                ", fromAccount='" + fromAccount + '\'' +
                ", fromNickName='" + fromNickName + '\'' +
                ", fromAvatar='" + fromAvatar + '\'' +
                ", localUid='" + localUid + '\'' +
                ", flag=" + flag +
                ", readStatus=" + readStatus +
                ", withdraw=" + withdraw +
                ", createTime=" + createTime +
                ", qaContent='" + qaContent + '\'' +
                ", qaClickStatus=" + qaClickStatus +
                ", thumbnail='" + thumbnail + '\'' +
                ", giftId='" + giftId + '\'' +
                ", notice=" + notice +
                ", hostCallTag=" + hostCallTag +
                ", isUrl=" + isUrl +
                ", isVipMsg=" + isVipMsg +
                ", rewardBean=" + rewardBean +
                '}';
    }
}
