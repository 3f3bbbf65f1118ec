/*
 * Parcelable holder for a long guid and three strings: account, nickName and iconUrlMininum. The
 * write side and the read side use the same order, the long first and then the strings. CREATOR
 * sends unparcelling through the protected constructor.
 */
package com.hello.mj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchParcelable implements Parcelable {

    public long guid;
    public String account;
    public String nickName;
    public String iconUrlMininum;

    public MatchParcelable(long guid, String account, String nickName, String iconUrlMininum) {
        this.guid = guid;
        this.account = account;
        this.nickName = nickName;
        this.iconUrlMininum = iconUrlMininum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long comes first, and reading it as anything else would misalign all three strings
        // that follow.
        dest.writeLong(this.guid);
        dest.writeString(this.account);
        dest.writeString(this.nickName);
        dest.writeString(this.iconUrlMininum);
    }

    /**
     * Mirrors writeToParcel, so keep the two in step when adding or reordering fields.
     */
    protected MatchParcelable(Parcel in) {
        this.guid = in.readLong();
        this.account = in.readString();
        this.nickName = in.readString();
        this.iconUrlMininum = in.readString();
    }

    public static final Parcelable.Creator<MatchParcelable> CREATOR = new Parcelable.Creator<MatchParcelable>() {
        @Override
        public MatchParcelable createFromParcel(Parcel source) {
            return new MatchParcelable(source);
        }

        @Override
        public MatchParcelable[] newArray(int size) {
            return new MatchParcelable[size];
        }
    };

}
