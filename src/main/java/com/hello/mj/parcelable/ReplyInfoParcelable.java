/*
 * Parcelable holder of a service id, name, price and description, plus two ints, type and
 * paySource. The parcel order is id, name, price, type, paySource, description. This is not the
 * constructor's argument order, but the Parcel constructor reads in exactly the parcel order.
 */
package com.hello.mj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyInfoParcelable implements Parcelable {

    public String serviceId;
    public String serviceName;

    public int type;
    public int paySource;

    /**
     * Kept as a String, so it is carried exactly as given, with no numeric parsing.
     */
    public String price;

    public String serviceDescTwo;

    /**
     * The argument order differs from the parcel order: type comes before price here, while in the
     * parcel price comes before type.
     */
    public ReplyInfoParcelable(String serviceId, String serviceName, int type, String price, int paySource, String serviceDescTwo){
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.type = type;
        this.paySource = paySource;
        this.price = price;
        this.serviceDescTwo = serviceDescTwo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serviceId);
        dest.writeString(this.serviceName);
        // Price is written ahead of the two ints, and the Parcel constructor reads it at the same
        // point.
        dest.writeString(this.price);
        dest.writeInt(this.type);
        dest.writeInt(this.paySource);
        dest.writeString(this.serviceDescTwo);
    }

    protected ReplyInfoParcelable(Parcel in) {
        this.serviceId = in.readString();
        this.serviceName = in.readString();
        this.price = in.readString();
        this.type = in.readInt();
        this.paySource = in.readInt();
        this.serviceDescTwo = in.readString();
    }

    public static final Creator<ReplyInfoParcelable> CREATOR = new Creator<ReplyInfoParcelable>() {
        @Override
        public ReplyInfoParcelable createFromParcel(Parcel source) {
            return new ReplyInfoParcelable(source);
        }

        @Override
        public ReplyInfoParcelable[] newArray(int size) {
            return new ReplyInfoParcelable[size];
        }
    };
}
