/*
 * Wraps a single int type so it can travel in an Intent or Bundle as a Parcelable. CREATOR
 * rebuilds it through the protected Parcel constructor.
 */
package com.hello.mj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ListParcelable implements Parcelable {

    public int type;

    public ListParcelable(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
    }

    protected ListParcelable(Parcel in) {
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<ListParcelable> CREATOR = new Parcelable.Creator<ListParcelable>() {
        @Override
        public ListParcelable createFromParcel(Parcel source) {
            return new ListParcelable(source);
        }

        @Override
        public ListParcelable[] newArray(int size) {
            return new ListParcelable[size];
        }
    };

}
