/*
 * Parcelable holding a fromTag string plus two ints, type and paySource. Fields are written string
 * first, then type, then paySource, and the Parcel constructor reads them in that order. CREATOR
 * uses that constructor to rebuild the object.
 */
package com.hello.mj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyParcelable implements Parcelable {

    public String fromTag;
    public int type;
    public int paySource;

    public ReplyParcelable(String fromTag, int type, int paySource){
        this.fromTag = fromTag;
        this.type = type;
        this.paySource = paySource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fromTag);
        dest.writeInt(this.type);
        dest.writeInt(this.paySource);
    }

    /**
     * Swapping the two readInt calls would still run without error but would exchange type and
     * paySource.
     */
    protected ReplyParcelable(Parcel in) {
        this.fromTag = in.readString();
        this.type = in.readInt();
        this.paySource = in.readInt();
    }

    public static final Creator<ReplyParcelable> CREATOR = new Creator<ReplyParcelable>() {
        @Override
        public ReplyParcelable createFromParcel(Parcel source) {
            return new ReplyParcelable(source);
        }

        @Override
        public ReplyParcelable[] newArray(int size) {
            return new ReplyParcelable[size];
        }
    };
}
