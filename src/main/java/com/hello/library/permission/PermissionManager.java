/*
 * Builder-style singleton that collects permissions, title and description, filters out the
 * permissions already granted, and sends the rest to RequestPermissionActivity. All settings live
 * on the one shared instance, so they persist between requests until overwritten. permissions or
 * addPermission must run before checkMutiPermission, which reads the list. The PermissionCallback
 * reaches the activity through a static setter, while the list travels inside a
 * PermissionParcelable launched by LaunchHelper.
 */
package com.hello.library.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.hello.library.util.LaunchHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 权限管理工具类
 */
public class PermissionManager {
    private Context mContext;
    private String mTitle;
    private String mDescription;
    private List<PermissonItem> mPermissionList;
    private static volatile PermissionManager sPermissionManager;

    private PermissionManager(Context context) {
        this.mContext = context;
    }

    public static PermissionManager getInstance(Context context) {
        if (sPermissionManager == null) {
            synchronized (PermissionManager.class) {
                if (sPermissionManager == null) {
                    // Stores the application context so the shared instance does not hold on to
                    // the calling activity.
                    sPermissionManager = new PermissionManager(context.getApplicationContext());
                }
            }
        }
        return sPermissionManager;
    }

    /**
     * Set permission request title
     */
    public PermissionManager title(String _title) {
        this.mTitle = _title;
        return this;
    }

    /**
     * Set permission request description
     */
    public PermissionManager description(String _description) {
        this.mDescription = _description;
        return this;
    }

    /**
     * Set permission list to check
     */
    public PermissionManager permissions(List<PermissonItem> permissionList) {
        if (permissionList == null) {
            permissionList = new ArrayList<>();
        }
        // The list is kept by reference, so checkMutiPermission later removes granted entries from
        // the caller's own list.
        this.mPermissionList = permissionList;
        return this;
    }

    /**
     * Add single permission to check
     */
    public PermissionManager addPermission(PermissonItem permission) {
        if (mPermissionList == null) {
            mPermissionList = new ArrayList<>();
        }
        if (permission == null) {
            throw new IllegalArgumentException("You cannot set a null PermissonItem to check.");
        }
        if (mPermissionList.size() > 0) {
            boolean isRepeat = false;
            for (PermissonItem item : this.mPermissionList) {
                // Duplicates are matched on the permission string only: the item already in the
                // list is kept, and a later one with another name or icon is dropped.
                if (item.permission.equals(permission.permission)) {
                    isRepeat = true;
                    break;
                }
            }
            if (!isRepeat) {
                mPermissionList.add(permission);
            }
        } else {
            mPermissionList.add(permission);
        }
        return this;
    }

    /**
     * Check single permission is guaranteed
     */
    public static boolean checkPermission(Context _context, String permission) {
        return ContextCompat.checkSelfPermission(_context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Check multiple permission was existent to list
     */
    public void checkMutiPermission(PermissionCallback callback) {
        // Runtime permissions start at API 23 (M); below it everything counts as granted and
        // onFinished fires without any dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onFinished();
            return;
        }
        // Example: list [CAMERA, LOCATION] with CAMERA granted leaves [LOCATION] and opens the
        // dialog with type 2; with both granted the list empties and onFinished is called.
        Iterator<PermissonItem> it = mPermissionList.listIterator();
        while (it.hasNext()) {
            PermissonItem item = it.next();
            if (this.checkPermission(mContext, item.permission)) {
                it.remove();
            }
        }
        if (mPermissionList.size() > 0) {
            this.showRequestDialog(callback, 2);
        } else {
            callback.onFinished();
        }
    }

    /**
     * Check single permission is existent
     */
    public void checkSinglePermission(String permission, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.checkPermission(mContext, permission)) {
            // Already granted or pre-M: reported at once with size 0 and no dialog.
            callback.onGuaranteed(permission, 0);
        } else {
            // Replaces the list from earlier calls with this one permission, so permissions must be
            // set again before the next checkMutiPermission; type 1 marks a single request.
            mPermissionList = new ArrayList<>();
            mPermissionList.add(new PermissonItem(permission));
            this.showRequestDialog(callback, 1);
        }
    }

    /**
     * Jump to permission request activity
     */
    private void showRequestDialog(PermissionCallback callback, int type) {
        // The callback is not in the parcelable, so it is handed over separately through this
        // static setter before launch.
        RequestPermissionActivity.setCallBack(callback);
        PermissionParcelable parcelable = new PermissionParcelable();
        parcelable.type = type;
        parcelable.title = this.mTitle;
        parcelable.description = this.mDescription;
        // type is 1 when called from checkSinglePermission and 2 from checkMutiPermission.
        parcelable.permissonList = this.mPermissionList;
        LaunchHelper.getInstance().launch(mContext, RequestPermissionActivity.class, parcelable);
    }
}
