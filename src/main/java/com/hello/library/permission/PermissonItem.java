/*
 * Describes one requested permission: its permission string, a display name and an icon resource
 * id. It is parcelable so lists of items can travel inside PermissionParcelable.
 */
package com.hello.library.permission;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 权限实体类
 */
public class PermissonItem implements Parcelable {
	public String permission;
	public String permissionName;
	public int permissionIconRes;
	public PermissonItem(String _permission, String _permissionName, int _permissionIconRes) {
		this.permission = _permission;
		this.permissionName = _permissionName;
		this.permissionIconRes = _permissionIconRes;
	}
	/**
	 * Leaves permissionName null and permissionIconRes 0; used by checkSinglePermission.
	 */
	public PermissonItem(String _permission) {
		this.permission = _permission;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The write order string, string, int must match the Parcel constructor below.
		parcel.writeString(this.permission);
		parcel.writeString(this.permissionName);
		parcel.writeInt(this.permissionIconRes);
	}

	public PermissonItem() {
	}

	protected PermissonItem(Parcel parcel) {
		this.permission=parcel.readString();
		this.permissionName=parcel.readString();
		this.permissionIconRes=parcel.readInt();
	}

	/**
	 * Used by PermissionParcelable's createTypedArrayList to rebuild list elements.
	 */
	public static final Creator<PermissonItem> CREATOR = new Creator<PermissonItem>() {
		@Override
		public PermissonItem createFromParcel(Parcel in) {
			return new PermissonItem(in);
		}

		@Override
		public PermissonItem[] newArray(int size) {
			return new PermissonItem[size];
		}
	};
}
