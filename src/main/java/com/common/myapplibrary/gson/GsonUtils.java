/*
 * Static helpers that parse JSON with one shared Gson instance.
 */
package com.common.myapplibrary.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {
    private static final Gson gson = new Gson();
    private static final GsonUtils instance = new GsonUtils();

    public static GsonUtils getInstance() {
        return instance;
    }

    public static <T> T gsonJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T gsonToObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> gsonToList(String json, Class<T> cls) {
        // Builds the type List<cls> at runtime, so elements come back as cls objects rather than
        // generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
