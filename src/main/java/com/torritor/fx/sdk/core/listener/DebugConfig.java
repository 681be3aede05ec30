/*
 * Lets callers list the selectable host environments, read the current one and store a choice.
 * Config pairs a key with a display name, and its toString prints them as name(key); for example,
 * name Test and key test give Test(test).
 */
package com.torritor.fx.sdk.core.listener;

import java.util.List;

/**
 * 环境（域名配置）切换
 */
public interface DebugConfig {

    /**
     * 所有可选的环境，按 sort 排序
     */
    List<Config> getDebugConfigSet();

    /**
     * 当前使用的环境
     */
    Config getConfig();

    /**
     * 保存选择的环境，下次启动生效
     */
    void setConfig(String config);

    class Config {
        private final String config;
        private final String name;

        public Config(String config, String name) {
            this.config = config;
            this.name = name;
        }

        public String getConfig() {
            return config;
        }

        @Override
        public String toString() {
            return name + "(" + config + ")";
        }
    }
}
