/*
 * Parcelable describing one video invite. It holds whether this side was invited, the other
 * party's id, account, nickname and avatar, a channel id, two int kinds and an optional video URL.
 * The two public constructors differ only in setting videoUrl, and neither sets channelId, which
 * comes from setChannelId. writeToParcel and the Parcel constructor share one field order, with
 * the boolean stored as a single byte.
 */
package com.hello.mj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInviteParcelable implements Parcelable {

    public boolean isInvited;
    public long uId;
    public String account;
    public String nickname;
    public String avatarUrl;
    /**
     * Null until setChannelId is called. It is parcelled either way, as a null string when unset.
     */
    public String channelId;

    public int type;
    // 是邀请对方的还是被邀请的
    public int inviteType;
    /**
     * Stays null when the seven-argument constructor is used.
     */
    public String videoUrl;

    /**
     * @param isInvited 	是否被邀请
     * @param uId			邀请对象的id
     * @param account		邀请对象的account
     * @param nickname		邀请对象的昵称
     * @param avatarUrl		邀请对象的头像
     * @param type			邀请的类型
     * @param inviteType	是邀请方还是被邀请方
     */
    public VideoInviteParcelable(boolean isInvited, long uId, String account, String nickname, String avatarUrl, int type, int inviteType){
        this.isInvited = isInvited;
        this.uId = uId;
        this.account = account;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.type = type;
        this.inviteType = inviteType;
    }

    /**
     * @param isInvited 	是否被邀请
     * @param uId			邀请对象的id
     * @param account		邀请对象的account
     * @param nickname		邀请对象的昵称
     * @param avatarUrl		邀请对象的头像
     * @param type			邀请的类型
     * @param inviteType	是邀请方还是被邀请方
     * @param videoUrl	视频的播放地址
     */
    public VideoInviteParcelable(boolean isInvited, long uId, String account, String nickname, String avatarUrl, int type, int inviteType, String videoUrl){
        this.isInvited = isInvited;
        this.uId = uId;
        this.account = account;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.type = type;
        this.inviteType = inviteType;
        this.videoUrl = videoUrl;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte: 1 for true and 0 for false.
        dest.writeByte(this.isInvited ? (byte) 1 : (byte) 0);
        dest.writeLong(this.uId);
        dest.writeString(this.account);
        dest.writeString(this.nickname);
        dest.writeString(this.avatarUrl);
        // channelId sits between avatarUrl and type in the stream, and the reader takes it at the
        // same position.
        dest.writeString(this.channelId);
        dest.writeInt(this.type);
        dest.writeInt(this.inviteType);
        dest.writeString(this.videoUrl);
    }

    protected VideoInviteParcelable(Parcel in) {
        // Any nonzero byte reads as true, which matches the 1 written for true.
        this.isInvited = in.readByte() != 0;
        this.uId = in.readLong();
        this.account = in.readString();
        this.nickname = in.readString();
        this.avatarUrl = in.readString();
        this.channelId = in.readString();
        this.type = in.readInt();
        this.inviteType = in.readInt();
        this.videoUrl = in.readString();
    }

    public static final Creator<VideoInviteParcelable> CREATOR = new Creator<VideoInviteParcelable>() {
        @Override
        public VideoInviteParcelable createFromParcel(Parcel source) {
            return new VideoInviteParcelable(source);
        }

        @Override
        public VideoInviteParcelable[] newArray(int size) {
            return new VideoInviteParcelable[size];
        }
    };
}
