/*
 * Keeps device and platform details, login and push tokens and a couple of ids in the pre_platform
 * preference file. setPlatformInfo writes each non-empty field of a PlatformInfo under its own
 * key. getPlatformInfo reads those keys back into a new PlatformInfo and adds the current
 * time-zone short name and a fixed easemob value. getPlatformJsonString wraps that result under
 * the name platformInfo and serialises it with Gson. The tokens, the have-push-token flag and the
 * China fid have their own getters and setters.
 */
package com.hello.mj.data.preference;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hello.library.util.SharedPreferenceUtil;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.data.model.PlatformInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import unnamed.AppConfig;

/**
 * 平台信息存储数据偏好
 */
public class PlatformPreference {
    private static Context mContext = BaseApplication.getAppContext();

    public static final String NAME = "pre_platform";

    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_COMPLEX = "complex";

    private PlatformPreference() {
    }

    private static final String KEY_PID = "pid";
    private static final String KEY_IMSI = "imsi";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_VERSION = "version";
    private static final String KEY_PHONE_TYPE = "phonetype";
    private static final String KEY_NET_TYPE = "netType";
    private static final String KEY_MOBILE_IP = "mobileIP";
    private static final String KEY_RELEASE_TIME = "releaseTime";
    private static final String KEY_PRODUCT_ID = "productId";
    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_SYSTEM_VERSION = "systemVersion";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_COUNTRY = "country";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PUSH_TOKEN = "push_token";
    public static final String KEY_FID = "fid";
    public static final String KEY_CHINA_FID = "china_fid";
    private static final String KEY_PACKAGE_NAME = "packageName";

    private static final String KEY_HAVE_PUSH_TOKEN = "have_push_token";

    private static final String KEY_EASEMOB = "easemob";

    /**
     * Null or empty values are skipped rather than written, so an existing stored value survives.
     * If imsi was saved as "abc" and a later PlatformInfo has an empty imsi, "abc" is kept.
     */
    public static void saveIfNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            SharedPreferenceUtil.setStringValue(mContext, NAME, key, value);
        }
    }

    /**
     * The emptiness check is on the key, not the value. A null or empty key returns null without
     * reading; otherwise the stored value, or null, is returned.
     */
    public static String getIfNotEmpty(String key) {
        if (!TextUtils.isEmpty(key)) {
            return SharedPreferenceUtil.getStringValue(mContext, NAME, key, null);

        }
        return null;
    }

    /**
     * A null platformInfo writes nothing. Each of the sixteen fields goes through saveIfNotEmpty,
     * so this method can add or overwrite values but never clears one. The time zone and easemob
     * value are not stored here; getPlatformInfo computes them on each read.
     */
    public static void setPlatformInfo(PlatformInfo platformInfo) {
        if (platformInfo != null) {
            PlatformPreference.saveIfNotEmpty(PlatformPreference.KEY_PID, platformInfo.getPid());
            PlatformPreference.saveIfNotEmpty(PlatformPreference.KEY_IMSI, platformInfo.getImsi());
            PlatformPreference.saveIfNotEmpty(PlatformPreference.KEY_WIDTH, platformInfo.getW());
            PlatformPreference.saveIfNotEmpty(PlatformPreference.KEY_HEIGHT, platformInfo.getH());
            PlatformPreference.saveIfNotEmpty(PlatformPreference.KEY_VERSION, platformInfo.getVersion());
            PlatformPreference.saveIfNotEmpty(PlatformPreference.KEY_PHONE_TYPE, platformInfo.getPhonetype());
            PlatformPreference.saveIfNotEmpty(PlatformPreference.KEY_PRODUCT_ID, platformInfo.getProduct());
            PlatformPreference.saveIfNotEmpty(PlatformPreference.KEY_NET_TYPE, platformInfo.getNetType());
            PlatformPreference.saveIfNotEmpty(PlatformPreference.KEY_MOBILE_IP, platformInfo.getMobileIP());
            PlatformPreference.saveIfNotEmpty(PlatformPreference.KEY_RELEASE_TIME, platformInfo.getRelease());
            PlatformPreference.saveIfNotEmpty(PlatformPreference.KEY_PLATFORM, platformInfo.getPlatform());
            PlatformPreference.saveIfNotEmpty(PlatformPreference.KEY_SYSTEM_VERSION, platformInfo.getSystemVersion());
            PlatformPreference.saveIfNotEmpty(PlatformPreference.KEY_LANGUAGE, platformInfo.getLanguage());
            PlatformPreference.saveIfNotEmpty(PlatformPreference.KEY_COUNTRY, platformInfo.getCountry());
            PlatformPreference.saveIfNotEmpty(PlatformPreference.KEY_FID, platformInfo.getFid());
            PlatformPreference.saveIfNotEmpty(PlatformPreference.KEY_PACKAGE_NAME, platformInfo.getPackageName());
        }
    }

    /**
     * Returns a fresh PlatformInfo on every call, built from the same sixteen keys. Any key never
     * saved comes back null, except the package name, which falls back to AppConfig.appId.
     */
    public static PlatformInfo getPlatformInfo() {
        PlatformInfo platformInfo = new PlatformInfo();
        platformInfo.setPid(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_PID, null));
        platformInfo.setImsi(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_IMSI, null));
        platformInfo.setW(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_WIDTH, null));
        platformInfo.setH(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_HEIGHT, null));
        platformInfo.setVersion(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_VERSION, null));
        platformInfo.setPhonetype(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_PHONE_TYPE, null));
        platformInfo.setFid(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_FID, null));
        platformInfo.setProduct(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_PRODUCT_ID, null));
        platformInfo.setNetType(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_NET_TYPE, null));
        platformInfo.setMobileIP(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_MOBILE_IP, null));
        platformInfo.setRelease(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_RELEASE_TIME, null));
        platformInfo.setPlatform(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_PLATFORM, null));
        platformInfo.setSystemVersion(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_SYSTEM_VERSION, null));
        platformInfo.setLanguage(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_LANGUAGE, null));
        platformInfo.setCountry(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_COUNTRY, null));
        platformInfo.setPackageName(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_PACKAGE_NAME, AppConfig.appId));
        try {
            // The short name matches whether daylight time is in effect now. If
            // this throws, the time zone stays unset.
            TimeZone timeZone = TimeZone.getDefault();
            platformInfo.setTimeZone(timeZone.getDisplayName(timeZone.inDaylightTime(new Date()), TimeZone.SHORT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set to 1 on every call, whatever is stored.
        platformInfo.setEasemob(1);
        return platformInfo;
    }


    /**
     * Produces JSON shaped as {"platformInfo":{...}}. Gson's default settings leave out null
     * fields, so a key never saved, such as an unset imsi, is missing from the inner object rather
     * than written as null.
     */
    public static String getPlatformJsonString() {
        Map<String, PlatformInfo> map = new HashMap<>();
        map.put("platformInfo", getPlatformInfo());
        return PlatformPreference.toJson(map);

    }

    public static String getToken() {
        return SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_TOKEN, null);
    }

    /**
     * Unlike saveIfNotEmpty, this writes the value without an emptiness check. getToken returns
     * null until a token has been stored.
     */
    public static void setToken(String token) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, KEY_TOKEN, token);
    }

    public static String getPushToken() {
        return SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_PUSH_TOKEN, null);
    }

    public static void setPushToken(String pushToken) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, KEY_PUSH_TOKEN, pushToken);
    }

    /**
     * Defaults to true, so before setHavePushToken is ever called this reports that a push token
     * exists.
     */
    public static boolean getHavePushToken() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, KEY_HAVE_PUSH_TOKEN, true);
    }

    public static void setHavePushToken(boolean value) {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, KEY_HAVE_PUSH_TOKEN, value);
    }

    /**
     * Defaults to an empty string rather than null, unlike getToken and getPushToken.
     */
    public static String getChinaFid() {
        return SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_CHINA_FID, "");
    }

    public static void setChinaFid(String chinaFid) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, KEY_CHINA_FID, chinaFid);
    }

    /**
     * Creates a new Gson with default settings on each call. Any object can be passed, not only
     * the map built above.
     */
    public static <T> String toJson(T t) {
        return new Gson().toJson(t);
    }

}
