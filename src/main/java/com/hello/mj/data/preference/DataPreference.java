package com.hello.mj.data.preference;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hello.library.util.SharedPreferenceUtil;
import com.hello.mj.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通用数据缓存: the config dictionaries of the init call (personality tags, marital status, zodiac signs), the
 * header popup state, the foreground chat and the screen size.
 * <p>
 * The config JSON is kept as the server sent it and read on demand. Its shape is
 * {"dicts":{"1":{key:name,...},"4":{key:name,...},"5":{key:name,...}},"sign":{key:name,...}}: dictionary 1 holds
 * the marital states, 4 the tags of men, 5 the tags of women, and "sign" the zodiac signs, each in display order.
 */
public class DataPreference {

    public static final String NAME = "pre_data";
    private static final String DATA_JSON = "data_json";
    private static final String SYSTEM_ICON = "system_icon";
    private static final String YEJIAO_JSON = "yejiao_json";
    private static final String YEJIAO_TIME = "yejiao_time";
    private static final String YEJIAO_STRING = "yejiao_string";
    private static final String CHAT_ACCOUNT = "chat_activity_account";
    private static final String CHAT_STATUS = "chat_activity_status";
    private static final String SCREEN_WIDTH = "screen_width";
    private static final String SCREEN_HEIGHT = "screen_height";

    /** Dictionary numbers of the config JSON. */
    private static final String DICT_RELATIONSHIP = "1";
    private static final String DICT_MAN_TAGS = "4";
    private static final String DICT_WOMAN_TAGS = "5";

    private static Context mContext = BaseApplication.getAppContext();

    private DataPreference() {
    }

    /**
     * Keeps the config JSON of the init call; the dictionary getters below read it.
     */
    public static void saveDataJson(String json) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, DATA_JSON, json);
    }

    /**
     * Tag names offered to men, in display order; empty when no config is stored.
     */
    public static List<String> getManUserTagValue() {
        return values(dictionary(DICT_MAN_TAGS));
    }

    /**
     * Tag names offered to women, in display order; empty when no config is stored.
     */
    public static List<String> getWomanUserTagValue() {
        return values(dictionary(DICT_WOMAN_TAGS));
    }

    /**
     * The key of the tag named label in dictionary pos (4 = men, 5 = women), or "" when it is not there, so the
     * caller's comma-joined list keeps its shape.
     */
    public static String getPersonMapKey(String label, int pos) {
        JsonObject dict = dictionary(String.valueOf(pos));
        if (dict != null && label != null) {
            for (Map.Entry<String, JsonElement> entry : dict.entrySet()) {
                if (label.equals(text(entry.getValue()))) {
                    return entry.getKey();
                }
            }
        }
        return "";
    }

    /**
     * Zodiac sign names in display order; empty when no config is stored.
     */
    public static List<String> getSignMapValue() {
        return values(section("sign"));
    }

    /**
     * The zodiac name of a sign key, or "" when it is unknown.
     */
    public static String getSignValue(String key) {
        return lookup(section("sign"), key);
    }

    /**
     * The name of key in dictionary type (1 = marital status), or "" when it is unknown.
     */
    public static String getValueByKey(String key, int type) {
        String dict = type == 1 ? DICT_RELATIONSHIP : String.valueOf(type);
        return lookup(dictionary(dict), key);
    }

    /**
     * Avatar of the system conversation, remembered from the last system message.
     */
    public static String getSystemIcon() {
        return SharedPreferenceUtil.getStringValue(mContext, NAME, SYSTEM_ICON, null);
    }

    public static void setSystemIcon(String icon) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, SYSTEM_ICON, icon);
    }

    /**
     * JSON of the NettyMessage shown by the header (页眉) call popup; null when there is none.
     */
    public static String getYeJiaoJsonData() {
        return SharedPreferenceUtil.getStringValue(mContext, NAME, YEJIAO_JSON, null);
    }

    /**
     * Time in milliseconds of the last header popup; 0 when none was stored.
     */
    public static long getYejiaoTime() {
        return SharedPreferenceUtil.getLongValue(mContext, NAME, YEJIAO_TIME, 0);
    }

    public static void saveYeJiaoTime(long time) {
        SharedPreferenceUtil.setLongValue(mContext, NAME, YEJIAO_TIME, time);
    }

    /**
     * Marks that the header popup was accepted (1).
     */
    public static void saveYejiaoString(int value) {
        SharedPreferenceUtil.setIntValue(mContext, NAME, YEJIAO_STRING, value);
    }

    /**
     * Account of the chat that is in the foreground.
     */
    public static void saveChatActivityAccount(String account) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, CHAT_ACCOUNT, account);
    }

    /**
     * 0 while the chat screen is shown, 1 after it closed.
     */
    public static void saveChatActivityStatus(int status) {
        SharedPreferenceUtil.setIntValue(mContext, NAME, CHAT_STATUS, status);
    }

    public static void saveScreenWidth(int width) {
        SharedPreferenceUtil.setIntValue(mContext, NAME, SCREEN_WIDTH, width);
    }

    public static void saveScreenHeight(int height) {
        SharedPreferenceUtil.setIntValue(mContext, NAME, SCREEN_HEIGHT, height);
    }

    /**
     * The stored config as a JSON object, or null when none is stored or it is not an object.
     */
    private static JsonObject config() {
        String json = SharedPreferenceUtil.getStringValue(mContext, NAME, DATA_JSON, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject section(String name) {
        JsonObject config = config();
        if (config == null || !config.has(name) || !config.get(name).isJsonObject()) {
            return null;
        }
        return config.getAsJsonObject(name);
    }

    private static JsonObject dictionary(String number) {
        JsonObject dicts = section("dicts");
        if (dicts == null || !dicts.has(number) || !dicts.get(number).isJsonObject()) {
            return null;
        }
        return dicts.getAsJsonObject(number);
    }

    private static List<String> values(JsonObject dict) {
        List<String> list = new ArrayList<>();
        if (dict != null) {
            for (Map.Entry<String, JsonElement> entry : dict.entrySet()) {
                list.add(text(entry.getValue()));
            }
        }
        return list;
    }

    private static String lookup(JsonObject dict, String key) {
        if (dict == null || key == null || !dict.has(key)) {
            return "";
        }
        return text(dict.get(key));
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }
}
