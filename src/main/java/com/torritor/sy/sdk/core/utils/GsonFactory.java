/*
 * Wraps one Gson instance per GsonFactory object, for converting objects to JSON and back.
 */
package com.torritor.sy.sdk.core.utils;

import com.google.gson.Gson;

/**
 * SDK 共用的 Gson
 */
public class GsonFactory {
    private final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T from(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
