/*
 * Parcelable carrying a single string, tvPhone. writeToParcel writes it, and the Parcel
 * constructor that CREATOR calls reads it back.
 */
package com.hello.mj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdPageParcelable implements Parcelable {

    public String tvPhone;

    public ThirdPageParcelable(String tvPhone) {
        this.tvPhone = tvPhone;
    }

    protected ThirdPageParcelable(Parcel in) {
        this.tvPhone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tvPhone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up a public static field named CREATOR, and without it unparcelling this class
     * fails at runtime.
     */
    public static final Creator<ThirdPageParcelable> CREATOR = new Creator<ThirdPageParcelable>() {
        @Override
        public ThirdPageParcelable createFromParcel(Parcel source) {
            return new ThirdPageParcelable(source);
        }

        @Override
        public ThirdPageParcelable[] newArray(int size) {
            return new ThirdPageParcelable[size];
        }
    };
}
