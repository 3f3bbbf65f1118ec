package com.im.room.utils;

import android.util.Log;

/**
 * Logging of the IM module; MsgManager switches it on in debug builds.
 */
public final class LogUtil {

    private static final String TAG = "JuZhi-IM";
    private static final Config CONFIG = new Config();

    private LogUtil() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    /**
     * Logs msg at error level when logging is switched on.
     */
    public static void e(String msg) {
        if (CONFIG.logSwitch) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    /**
     * Logging settings.
     */
    public static final class Config {
        private volatile boolean logSwitch = true;

        private Config() {
        }

        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }
    }
}
