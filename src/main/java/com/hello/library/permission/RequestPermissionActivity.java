package com.hello.library.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.hello.library.util.LaunchHelper;

import java.util.List;

/**
 * Screen that PermissionManager opens to ask for the permissions still missing. When a title or
 * description was given, a dialog explains the request first (listing the permission names);
 * then the system asks for every permission in the list. Each answer goes to the callback as
 * onGuaranteed or onDenied, followed by onFinished; closing the explanation instead gives
 * onClosed. The screen finishes itself in both cases.
 */
public class RequestPermissionActivity extends Activity {

    private static final int REQUEST_CODE = 0x5e1;

    private static final String KEY_REQUESTED = "requested";

    /**
     * The callback cannot travel in the Intent, so PermissionManager hands it over here just
     * before it opens this screen.
     */
    private static PermissionCallback sCallback;

    private PermissionParcelable mParcelable;

    private boolean mRequested;

    public static void setCallBack(PermissionCallback callback) {
        sCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParcelable = LaunchHelper.getInstance().getParcelableExtra(this);
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_REQUESTED)) {
            // The request of the first start is still running.
            mRequested = true;
            return;
        }
        if (mParcelable == null || mParcelable.permissonList == null || mParcelable.permissonList.isEmpty()) {
            finishWith(false);
            return;
        }
        if (TextUtils.isEmpty(mParcelable.title) && TextUtils.isEmpty(mParcelable.description)) {
            requestPermissions();
        } else {
            showExplanation();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_REQUESTED, mRequested);
    }

    /**
     * Explains why the permissions are needed; OK asks for them, cancelling closes the request.
     */
    private void showExplanation() {
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(mParcelable.description)) {
            message.append(mParcelable.description);
        }
        for (PermissonItem item : mParcelable.permissonList) {
            if (!TextUtils.isEmpty(item.permissionName)) {
                if (message.length() > 0) {
                    message.append('\n');
                }
                message.append(item.permissionName);
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(mParcelable.title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishWith(true);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finishWith(true);
                    }
                })
                .show();
    }

    private void requestPermissions() {
        List<PermissonItem> items = mParcelable.permissonList;
        String[] permissions = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            permissions[i] = items.get(i).permission;
        }
        mRequested = true;
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    /**
     * Reports each answer with the number of permissions asked for, then onFinished.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (sCallback != null) {
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    sCallback.onGuaranteed(permissions[i], permissions.length);
                } else {
                    sCallback.onDenied(permissions[i], permissions.length);
                }
            }
        }
        finishWith(false);
    }

    /**
     * Tells the callback once (onClosed or onFinished), lets it go, and closes the screen.
     */
    private void finishWith(boolean closed) {
        PermissionCallback callback = sCallback;
        sCallback = null;
        if (callback != null) {
            if (closed) {
                callback.onClosed();
            } else {
                callback.onFinished();
            }
        }
        finish();
    }
}
