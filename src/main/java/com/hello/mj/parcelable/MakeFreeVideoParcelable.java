/*
 * Parcelable carrying five strings: nickname, icon, video URL, account and guid. Here guid is a
 * String, while ChatParcelable keeps it as a long. writeToParcel sits after CREATOR but writes the
 * fields in the same order that the Parcel constructor reads them.
 */
package com.hello.mj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class MakeFreeVideoParcelable implements Parcelable {

    public String nickname;
    public String icon;
    public String videoUrl;
    public String account;
    public String guid;




    @Override
    public int describeContents() {
        return 0;
    }

    public MakeFreeVideoParcelable(String nickname, String icon, String videoUrl, String account, String guid) {
        this.nickname = nickname;
        this.icon = icon;
        this.videoUrl = videoUrl;
        this.account = account;
        this.guid = guid;
    }

    /**
     * Reads nickname, icon, videoUrl, account, then guid. All five are strings, so a mismatched
     * order would swap values silently instead of failing.
     */
    protected MakeFreeVideoParcelable(Parcel in) {
        this.nickname = in.readString();
        this.icon = in.readString();
        this.videoUrl = in.readString();
        this.account = in.readString();
        this.guid = in.readString();
    }

    public static final Creator<MakeFreeVideoParcelable> CREATOR = new Creator<MakeFreeVideoParcelable>() {
        @Override
        public MakeFreeVideoParcelable createFromParcel(Parcel source) {
            return new MakeFreeVideoParcelable(source);
        }

        @Override
        public MakeFreeVideoParcelable[] newArray(int size) {
            return new MakeFreeVideoParcelable[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null marker and reads back as null.
        dest.writeString(this.nickname);
        dest.writeString(this.icon);
        dest.writeString(this.videoUrl);
        dest.writeString(this.account);
        dest.writeString(this.guid);
    }
}
