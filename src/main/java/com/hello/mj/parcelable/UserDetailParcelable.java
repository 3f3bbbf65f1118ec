/*
 * Parcelable holding a remoteUid string and an int fromType. Both are always written and read,
 * string then int. So when the one-argument constructor is used, its default fromType of 0 also
 * survives a round trip.
 */
package com.hello.mj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDetailParcelable implements Parcelable {
    public String remoteUid;


    public int fromType;

    /**
     * Leaves fromType at the int default of 0.
     */
    public UserDetailParcelable(String remoteUid) {
        this.remoteUid = remoteUid;
    }

    public UserDetailParcelable(String remoteUid, int fromType) {
        this.remoteUid = remoteUid;
        this.fromType = fromType;
    }

    /**
     * Reads in the order writeToParcel uses: remoteUid, then fromType.
     */
    protected UserDetailParcelable(Parcel in) {
        this.remoteUid = in.readString();
        this.fromType = in.readInt();
    }

    public static final Creator<UserDetailParcelable> CREATOR = new Creator<UserDetailParcelable>() {
        @Override
        public UserDetailParcelable createFromParcel(Parcel in) {
            return new UserDetailParcelable(in);
        }

        @Override
        public UserDetailParcelable[] newArray(int size) {
            return new UserDetailParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.remoteUid);
        dest.writeInt(this.fromType);
    }
}
