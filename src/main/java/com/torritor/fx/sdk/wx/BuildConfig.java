package com.torritor.fx.sdk.wx;

import java.util.HashMap;
import java.util.Map;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String LIBRARY_PACKAGE_NAME = "com.torritor.fx.sdk.wx";
    public static final String BUILD_TYPE = "release";
    public static final Map<String, Map<String, String>> DEBUG_HOST_CONFIG_MAP = new HashMap<>();

    //默认配置
    public static final String DEFAULT_CONFIG = "release";
    public static final Map<String, String> DEFAULT_URL_SUFFIX = new HashMap<String, String>() {
        {

        }
    };
    public static final Map<String, String> HOST_CONFIG = new HashMap<String, String>() {
        {
            put("CONFIG_NAME", "星辰发行线上");
            put("sort", "1");
            put("FX_HOST_URLS", "https://api-primary.example/,https://api-backup-a.example/,https://api-backup-b.example/");
            put("FX_NEW_SERVER", "https://api-primary.example/");
            put("FX_SERVER", "https://api-old.example/");
        }
    };
}
