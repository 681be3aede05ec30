/*
 * Holds the host environments: a default key backed by releaseConfig plus named debug entries,
 * each turned into a HostConfig on demand. setConfig stores the chosen key in SharedPreferences,
 * and every getter reads it back through selected(). As a result, a stored key that is not in
 * debugConfigMap counts as the default.
 */
package com.torritor.fx.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.torritor.fx.sdk.core.entity.HostConfig;
import com.torritor.fx.sdk.core.listener.DebugConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 发行域名环境：BuildConfig 的线上配置与调试配置，选择保存在 SharedPreferences 中
 */
public class HostDebugConfig implements DebugConfig {
    private static final String SP_NAME = "fx-debug-config";
    private static final String KEY_CONFIG = "fx-config";

    private final SharedPreferences sp;
    private final String defaultConfig;
    private final Map<String, String> releaseConfig;
    private final Map<String, Map<String, String>> debugConfigMap;

    public HostDebugConfig(Context context, String defaultConfig, Map<String, String> releaseConfig,
                           Map<String, Map<String, String>> debugConfigMap) {
        this.sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        this.defaultConfig = defaultConfig;
        this.releaseConfig = releaseConfig;
        this.debugConfigMap = debugConfigMap;
    }

    @Override
    public List<Config> getDebugConfigSet() {
        List<String> keys = new ArrayList<>(debugConfigMap.keySet());
        // The default key joins the list, and getHostConfig gives it releaseConfig when it isn't a
        // debug key; if it is also a debug key, it appears twice.
        keys.add(defaultConfig);
        // Orders the entries by ascending sort value; List.sort is stable, so entries with equal
        // values keep their relative order.
        keys.sort(Comparator.comparingInt(key -> getHostConfig(key).getSort()));
        List<Config> list = new ArrayList<>();
        for (String key : keys) {
            list.add(new Config(key, getHostConfig(key).getConfigName()));
        }
        return list;
    }

    @Override
    public Config getConfig() {
        String selected = selected();
        return new Config(selected, getHostConfig(selected).getConfigName());
    }

    /**
     * 保存选择并清除浏览器缓存，下次启动生效
     */
    @Override
    public void setConfig(String config) {
        // commit writes synchronously, so the choice is on disk before the WebView storage and
        // cookies are wiped.
        sp.edit().putString(KEY_CONFIG, config).commit();
        WebStorage.getInstance().deleteAllData();
        CookieManager.getInstance().removeAllCookies(null);
    }

    /**
     * 是否为线上配置
     */
    public boolean isRelease() {
        // Also true when the stored key is missing or unknown, because selected() then falls back
        // to defaultConfig.
        return defaultConfig.equals(selected());
    }

    /**
     * 当前环境的域名配置
     */
    public HostConfig getHostConfig() {
        return getHostConfig(selected());
    }

    private String selected() {
        String selected = sp.getString(KEY_CONFIG, defaultConfig);
        // A stale key, such as one no longer in debugConfigMap, falls back to defaultConfig
        // instead of failing.
        return debugConfigMap.containsKey(selected) ? selected : defaultConfig;
    }

    private HostConfig getHostConfig(String key) {
        Map<String, String> hosts = debugConfigMap.get(key);
        // Any key without a debug map, defaultConfig included, gets releaseConfig.
        return new HostConfig(hosts != null ? hosts : releaseConfig);
    }
}
