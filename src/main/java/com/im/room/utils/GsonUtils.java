package com.im.room.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON parsing for the IM answers, with one shared Gson.
 */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
