/*
 * Reads named entries from one host configuration map; a missing key gives null.
 */
package com.torritor.fx.sdk.core.entity;

import java.util.Map;

/**
 * BuildConfig 中一组域名配置的读取
 */
public class HostConfig {
    private final Map<String, String> config;

    public HostConfig(Map<String, String> config) {
        this.config = config;
    }

    public String getConfigName() {
        return config.get("CONFIG_NAME");
    }

    /**
     * 逗号分隔的候选域名
     */
    public String getHostList() {
        return config.get("FX_HOST_URLS");
    }

    public String getNewHost() {
        return config.get("FX_NEW_SERVER");
    }

    public String getHost() {
        return config.get("FX_SERVER");
    }

    /**
     * A missing or non-numeric sort gives the largest int, e.g. "2" gives 2 and "x" gives
     * Integer.MAX_VALUE, since parseInt of null also throws NumberFormatException.
     */
    public int getSort() {
        try {
            return Integer.parseInt(config.get("sort"));
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
