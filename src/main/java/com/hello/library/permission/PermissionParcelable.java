/*
 * Carrier for a permission request sent to RequestPermissionActivity: dialog type, title,
 * description and the PermissonItem list, written to and rebuilt from a Parcel.
 */
package com.hello.library.permission;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PermissionParcelable implements Parcelable {
    public int type;
    public String title;
    public String description;
    public List<PermissonItem> permissonList;

    public PermissionParcelable(int _type, String _title, String _description, List<PermissonItem> _permissonList) {
        this.type = _type;
        this.title = _title;
        this.description = _description;
        this.permissonList = _permissonList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fields are written as int, string, string, typed list; the Parcel constructor must read
        // them back in exactly this order or values shift into the wrong fields.
        parcel.writeInt(this.type);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        // writeTypedList accepts a null list, and createTypedArrayList then reads it back as null.
        parcel.writeTypedList(this.permissonList);
    }

    public PermissionParcelable(){
    }

    protected PermissionParcelable(Parcel parcel) {
        this.type=parcel.readInt();
        this.title=parcel.readString();
        this.description=parcel.readString();
        // Each element is rebuilt through PermissonItem.CREATOR into a new ArrayList.
        this.permissonList = parcel.createTypedArrayList(PermissonItem.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<PermissionParcelable> CREATOR = new Creator<PermissionParcelable>() {
        @Override
        public PermissionParcelable createFromParcel(Parcel in) {
            return new PermissionParcelable(in);
        }

        @Override
        public PermissionParcelable[] newArray(int size) {
            return new PermissionParcelable[size];
        }
    };
}
