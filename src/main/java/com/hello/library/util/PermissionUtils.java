package com.hello.library.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hello.library.permission.PermissionCallback;
import com.hello.library.permission.PermissionManager;
import com.hello.library.permission.PermissonItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A runtime permission request in a chain: permission(...).callback(...).request(). Missing
 * permissions are asked for through the library's PermissionManager; when its dialog is done the
 * real grant state is read back and reported once.
 */
public class PermissionUtils {

    /**
     * Told the outcome of a request.
     */
    public interface FullCallback {
        /**
         * Every requested permission is granted.
         */
        void onGranted(List<String> permissionsGranted);

        /**
         * Some are not: all refused ones, and among them those the system will no longer ask for.
         */
        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    private final List<String> mPermissions;
    private FullCallback mCallback;
    private boolean mReported;

    private PermissionUtils(String... permissions) {
        Set<String> expanded = new LinkedHashSet<>();
        for (String permission : permissions) {
            expanded.addAll(expandGroup(permission));
        }
        mPermissions = new ArrayList<>(expanded);
    }

    /**
     * A request for these permissions; a platform permission group name
     * ("android.permission-group.CAMERA") stands for the permissions of that group.
     */
    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    /** Who is told the outcome. */
    public PermissionUtils callback(FullCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Reports at once when everything is granted, else asks for the missing permissions first.
     */
    public void request() {
        Context app = Utils.getApp();
        List<PermissonItem> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!isGranted(app, permission)) {
                missing.add(new PermissonItem(permission));
            }
        }
        if (missing.isEmpty()) {
            report();
            return;
        }
        PermissionManager.getInstance(app).permissions(missing).checkMutiPermission(new PermissionCallback() {
            @Override
            public void onGuaranteed(String permission, int size) {
            }

            @Override
            public void onDenied(String permission, int size) {
            }

            @Override
            public void onClosed() {
                report();
            }

            @Override
            public void onFinished() {
                report();
            }
        });
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the grant state of every requested permission and tells the callback, only once.
     */
    private void report() {
        if (mReported) {
            return;
        }
        mReported = true;
        Context app = Utils.getApp();
        Activity top = ActivityUtils.getTopActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (String permission : mPermissions) {
            if (isGranted(app, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (top != null && !ActivityCompat.shouldShowRequestPermissionRationale(top, permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        if (mCallback == null) {
            return;
        }
        if (denied.isEmpty()) {
            mCallback.onGranted(granted);
        } else {
            mCallback.onDenied(deniedForever, denied);
        }
    }

    /**
     * The permissions of a platform group the app asks for; any other name is a single permission.
     */
    private static List<String> expandGroup(String name) {
        switch (name) {
            case "android.permission-group.CAMERA":
                return Arrays.asList(Manifest.permission.CAMERA);
            case "android.permission-group.MICROPHONE":
                return Arrays.asList(Manifest.permission.RECORD_AUDIO);
            case "android.permission-group.STORAGE":
                return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            case "android.permission-group.LOCATION":
                return Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
            default:
                return Arrays.asList(name);
        }
    }
}
