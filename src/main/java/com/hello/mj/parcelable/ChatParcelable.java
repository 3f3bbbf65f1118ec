/*
 * Parcelable holder of a numeric guid, an account, a nickname, an image URL and an int flag.
 * writeToParcel and the Parcel constructor use one order: a long, three strings, then an int.
 * Changing one side without the other shifts every later field.
 */
package com.hello.mj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatParcelable implements Parcelable {

    public long guid;
    public String account;
    public String nickname;
    public String imageUrl;
    public int flag;

    public ChatParcelable(long guid, String account, String nickname, String imageUrl, int flag) {
        this.guid = guid;
        this.account = account;
        this.nickname = nickname;
        this.imageUrl = imageUrl;
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long goes first, so the reader must take eight bytes before any string.
        dest.writeLong(this.guid);
        dest.writeString(this.account);
        dest.writeString(this.nickname);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.flag);
    }

    /**
     * A Parcel carries no field names, so this must read fields in exactly the order writeToParcel
     * writes them.
     */
    protected ChatParcelable(Parcel in) {
        this.guid = in.readLong();
        this.account = in.readString();
        this.nickname = in.readString();
        this.imageUrl = in.readString();
        this.flag = in.readInt();
    }

    public static final Parcelable.Creator<ChatParcelable> CREATOR = new Parcelable.Creator<ChatParcelable>() {
        @Override
        public ChatParcelable createFromParcel(Parcel source) {
            return new ChatParcelable(source);
        }

        @Override
        public ChatParcelable[] newArray(int size) {
            return new ChatParcelable[size];
        }
    };
}
