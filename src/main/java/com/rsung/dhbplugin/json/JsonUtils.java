package com.rsung.dhbplugin.json;

import com.alibaba.fastjson.JSON;

/**
 * JSON text to and from beans. fromJson, parseJson and parseObject are the same parse under the names
 * the callers use.
 */
public class JsonUtils {

    /**
     * fastjson writes public fields and getters as JSON keys.
     */
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        // Keys fill the bean's public fields or setters by name.
        return JSON.parseObject(json, type);
    }

    public static <T> T parseJson(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return fromJson(json, type);
    }
}
