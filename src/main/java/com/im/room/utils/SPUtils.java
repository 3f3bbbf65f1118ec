/*
 * Shares one SharedPreferences wrapper across the app. getInstance makes it on first use and opens
 * the file through Utils.getApp, which throws until Utils.init has run. Every write goes through
 * save, which chooses commit or apply.
 */
package com.im.room.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The IM module's settings and poll cursor, kept in one private preferences file. Missing numbers
 * read as -1 and missing strings as "", which the callers test for.
 */
public final class SPUtils {

    private static final String NAME = "im_room";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile SPUtils sInstance;

    private final SharedPreferences sp;

    private SPUtils() {
        sp = Utils.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        if (sInstance == null) {
            synchronized (SPUtils.class) {
                // Checked again inside the lock: two threads can both pass the first check, and
                // only the first to enter may build.
                if (sInstance == null) {
                    sInstance = new SPUtils();
                }
            }
        }
        return sInstance;
    }

    public void put(String key, String value, boolean isCommit) {
        save(sp.edit().putString(key, value), isCommit);
    }

    /**
     * Unlike the other writers, this one always applies in the background.
     */
    public void put(String key, int value) {
        put(key, value, false);
    }

    /**
     * Stores value; isCommit writes at once (commit) instead of in the background (apply).
     */
    public void put(String key, int value, boolean isCommit) {
        save(sp.edit().putInt(key, value), isCommit);
    }

    public void put(String key, long value, boolean isCommit) {
        save(sp.edit().putLong(key, value), isCommit);
    }

    public void put(String key, boolean value, boolean isCommit) {
        save(sp.edit().putBoolean(key, value), isCommit);
    }

    private static void save(SharedPreferences.Editor editor, boolean isCommit) {
        if (isCommit) {
            // commit writes to disk on the calling thread before returning; apply updates memory
            // at once and writes to disk later.
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return sp.getLong(key, -1L);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }
}
