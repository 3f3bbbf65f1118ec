package com.hello.mj.common;

import android.provider.Settings;
import android.text.TextUtils;

import com.hello.mj.base.BaseApplication;
import com.hello.mj.data.preference.PlatformPreference;

/**
 * Device identity for the request sign.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The device id the server knows this device by: the pid of the stored platform info (the Android ID the
     * splash screen saved), else the Android ID itself, else "". Never null, so the sign can always be built.
     */
    public static String getDeviceId() {
        String pid = PlatformPreference.getPlatformInfo().getPid();
        if (TextUtils.isEmpty(pid)) {
            pid = Settings.Secure.getString(BaseApplication.getAppContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return pid == null ? "" : pid;
    }
}
