/*
 * Chooses which named host map the SDK uses: one release map under a default name, plus any number
 * of debug maps keyed by name. The chosen name is stored in private SharedPreferences, and
 * getConfig and getHost read it again on every call. setConfig also wipes WebView storage and
 * cookies. getDebugConfigSet lists every map for selection, ordered by each map's sort entry.
 */
package com.torritor.sy.sdk.core.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 域名环境：线上配置与各调试配置，选择保存在 SharedPreferences 中，下次启动生效
 */
public class DebugConfig {
    private static final String SP_NAME = "sy-debug-config";
    private static final String KEY_CONFIG = "sy-config";

    private final SharedPreferences sp;
    private final String defaultConfig;
    private final Map<String, String> releaseConfig;
    private final Map<String, Map<String, String>> debugConfigMap;

    public DebugConfig(Context context, String defaultConfig, Map<String, String> releaseConfig,
                       Map<String, Map<String, String>> debugConfigMap) {
        this.sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        this.defaultConfig = defaultConfig;
        this.releaseConfig = releaseConfig;
        this.debugConfigMap = debugConfigMap;
    }

    /**
     * 所有环境，按 sort 排序
     */
    public List<Config> getDebugConfigSet() {
        List<Config> list = new ArrayList<>();
        // The release map is added under defaultConfig. If debugConfigMap also holds that key, the
        // list will contain two entries with the same name.
        list.add(new Config(defaultConfig, releaseConfig));
        for (Map.Entry<String, Map<String, String>> entry : debugConfigMap.entrySet()) {
            list.add(new Config(entry.getKey(), entry.getValue()));
        }
        // Collections.sort is stable, so entries with equal sort values keep their insertion
        // order: release first, then the map's iteration order. That includes every map without a
        // parsable sort value, which all get Integer.MAX_VALUE.
        Collections.sort(list, Comparator.comparingInt(Config::getSort));
        return list;
    }

    /**
     * 当前环境：保存的选择不存在时为线上配置
     */
    public Config getConfig() {
        // The default name is returned when nothing was saved. Because debugConfigMap is checked
        // first, a debug map stored under the default name would win over releaseConfig.
        String selected = sp.getString(KEY_CONFIG, defaultConfig);
        Map<String, String> hosts = debugConfigMap.get(selected);
        // An unknown saved name, such as one removed from debugConfigMap, falls back to the
        // release map rather than failing.
        return hosts != null ? new Config(selected, hosts) : new Config(defaultConfig, releaseConfig);
    }

    /**
     * 保存选择并清除浏览器缓存
     */
    public void setConfig(String config) {
        // commit writes synchronously, so the choice is on disk before the storage clearing
        // starts.
        sp.edit().putString(KEY_CONFIG, config).commit();
        WebStorage.getInstance().deleteAllData();
        // The null callback means the result of the removal is not reported.
        CookieManager.getInstance().removeAllCookies(null);
    }

    /**
     * Returns null when the current map has no such key.
     */
    public String getHost(String key) {
        return getConfig().hosts.get(key);
    }

    public static class Config {
        private final String config;
        private final Map<String, String> hosts;

        Config(String config, Map<String, String> hosts) {
            this.config = config;
            this.hosts = hosts;
        }

        public String getConfig() {
            return config;
        }

        public String getName() {
            return hosts.get("CONFIG_NAME");
        }

        public Map<String, String> getHosts() {
            return hosts;
        }

        /**
         * parseInt throws NumberFormatException on null too, so a map with no sort entry, or with
         * text like abc, sorts last.
         */
        int getSort() {
            try {
                return Integer.parseInt(hosts.get("sort"));
            } catch (NumberFormatException e) {
                return Integer.MAX_VALUE;
            }
        }

        @Override
        public String toString() {
            // Formats as name(config). For example, a map whose CONFIG_NAME is Test under the key
            // test prints Test(test), and a missing name prints null.
            return getName() + "(" + config + ")";
        }
    }
}
