package com.hello.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to named SharedPreferences files: every call names the file, the key and, for
 * reads, the value to return when the key is absent. Writes are applied in the background; reads
 * in the same process see them at once.
 */
public final class SharedPreferenceUtil {

    private SharedPreferenceUtil() {
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** The string under key in the file, or defValue. */
    public static String getStringValue(Context context, String fileName, String key, String defValue) {
        return prefs(context, fileName).getString(key, defValue);
    }

    /** Stores the string under key in the file. */
    public static void setStringValue(Context context, String fileName, String key, String value) {
        prefs(context, fileName).edit().putString(key, value).apply();
    }

    /** The int under key in the file, or defValue. */
    public static int getIntValue(Context context, String fileName, String key, int defValue) {
        return prefs(context, fileName).getInt(key, defValue);
    }

    /** Stores the int under key in the file. */
    public static void setIntValue(Context context, String fileName, String key, int value) {
        prefs(context, fileName).edit().putInt(key, value).apply();
    }

    /** The long under key in the file, or defValue. */
    public static long getLongValue(Context context, String fileName, String key, long defValue) {
        return prefs(context, fileName).getLong(key, defValue);
    }

    /** Stores the long under key in the file. */
    public static void setLongValue(Context context, String fileName, String key, long value) {
        prefs(context, fileName).edit().putLong(key, value).apply();
    }

    /** The boolean under key in the file, or defValue. */
    public static boolean getBooleanValue(Context context, String fileName, String key, boolean defValue) {
        return prefs(context, fileName).getBoolean(key, defValue);
    }

    /** Stores the boolean under key in the file. */
    public static void setBooleanValue(Context context, String fileName, String key, boolean value) {
        prefs(context, fileName).edit().putBoolean(key, value).apply();
    }
}
