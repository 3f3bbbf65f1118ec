/*
 * Carries a start index and a list of image URL strings between Android components as a
 * Parcelable. writeToParcel writes the int and then the list, and the Parcel constructor that
 * CREATOR calls reads them back in that same order.
 */
package com.hello.mj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BigPhotoParcelable implements Parcelable {

    public int index;

    public List<String> imgUrlList;

    public BigPhotoParcelable(int index, List<String> imgUrlList) {
        this.index = index;
        this.imgUrlList = imgUrlList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeStringList(this.imgUrlList);
    }

    protected BigPhotoParcelable(Parcel in) {
        this.index = in.readInt();
        // createStringArrayList builds a new ArrayList, so the list type may differ from the one
        // written. A null list written by writeStringList reads back as null.
        this.imgUrlList = in.createStringArrayList();
    }

    public static final Creator<BigPhotoParcelable> CREATOR = new Creator<BigPhotoParcelable>() {
        @Override
        public BigPhotoParcelable createFromParcel(Parcel source) {
            return new BigPhotoParcelable(source);
        }

        @Override
        public BigPhotoParcelable[] newArray(int size) {
            return new BigPhotoParcelable[size];
        }
    };
}
