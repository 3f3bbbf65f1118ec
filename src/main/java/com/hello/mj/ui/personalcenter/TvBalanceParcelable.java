/*
 * Carries one int balance through a Parcel, as used for Intent extras. Instances are built only
 * from a Parcel: the constructor reads the int that writeToParcel writes, and CREATOR is how
 * Android recreates them.
 */
package com.hello.mj.ui.personalcenter;

import android.os.Parcel;
import android.os.Parcelable;

public class TvBalanceParcelable implements Parcelable {
    public int  balance;
    public TvBalanceParcelable(Parcel in) {
        balance = in.readInt();
    }
    public static final Creator<TvBalanceParcelable> CREATOR =
            new Creator<TvBalanceParcelable>() {
                @Override
                public TvBalanceParcelable createFromParcel(Parcel in) {
                    return new TvBalanceParcelable(in);
                }

                @Override
                public TvBalanceParcelable[] newArray(int size) {
                    return new TvBalanceParcelable[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the constructor's read order; a new field needs both a write here and a read
        // there.
        dest.writeInt(balance);
    }
}
