/*
 * Lets Room store a Map<String, String> field as one TEXT column: fastjson writes the map as a
 * JSON object string and parses it back into a map.
 */
package com.im.room.database;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import androidx.room.TypeConverter;

import java.util.Map;

public class Converters {

    @TypeConverter
    public static String stringList2Json(Map<String, String> list) {
        return JSON.toJSONString(list);
    }

    @TypeConverter
    public static Map<String, String> json2StringList(String jsonAttr) {
        return JSON.parseObject(jsonAttr, new TypeReference<Map<String, String>>() {
        });
    }

}
