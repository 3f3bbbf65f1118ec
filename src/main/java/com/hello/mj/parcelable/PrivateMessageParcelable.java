package com.hello.mj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries one unlocked private chat message (image, video or voice) to the player screen. The parcel holds the
 * fields in a fixed order: baseType as an int, then content and url as strings, then audioSeconds as an int.
 */
public class PrivateMessageParcelable implements Parcelable {

    /**
     * Message type; 3 is an image, other types are played.
     */
    private short baseType;
    private String content;
    private String url;
    private int audioSeconds;

    public PrivateMessageParcelable(short baseType, String content, String url, int audioSeconds) {
        this.baseType = baseType;
        this.content = content;
        this.url = url;
        this.audioSeconds = audioSeconds;
    }

    public int getBaseType() {
        return baseType;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Length of a voice message in seconds.
     */
    public Integer getAudioSeconds() {
        return audioSeconds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.baseType);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeInt(this.audioSeconds);
    }

    /**
     * Must read in exactly the order writeToParcel writes.
     */
    protected PrivateMessageParcelable(Parcel in) {
        this.baseType = (short) in.readInt();
        this.content = in.readString();
        this.url = in.readString();
        this.audioSeconds = in.readInt();
    }

    public static final Parcelable.Creator<PrivateMessageParcelable> CREATOR = new Parcelable.Creator<PrivateMessageParcelable>() {
        @Override
        public PrivateMessageParcelable createFromParcel(Parcel source) {
            return new PrivateMessageParcelable(source);
        }

        @Override
        public PrivateMessageParcelable[] newArray(int size) {
            return new PrivateMessageParcelable[size];
        }
    };
}
