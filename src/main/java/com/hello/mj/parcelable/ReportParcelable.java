/*
 * Parcelable wrapping one remoteUid string so it can be passed between components. writeToParcel
 * writes the string, and the protected constructor, reached through CREATOR, reads it back.
 */
package com.hello.mj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportParcelable implements Parcelable {

    public String remoteUid;

    public ReportParcelable(String remoteUid) {
        this.remoteUid = remoteUid;
    }

    protected ReportParcelable(Parcel in) {
        // readString returns null when a null was written, so remoteUid may be null after
        // unparcelling.
        this.remoteUid = in.readString();
    }

    public static final Creator<ReportParcelable> CREATOR = new Creator<ReportParcelable>() {
        @Override
        public ReportParcelable createFromParcel(Parcel in) {
            return new ReportParcelable(in);
        }

        @Override
        public ReportParcelable[] newArray(int size) {
            return new ReportParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.remoteUid);
    }
}
