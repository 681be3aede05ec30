/*
 * Init options; the splash screen is shown unless setShowSplash(false) is called.
 */
package com.torritor.sy.sdk.core.entity;

/**
 * 初始化配置
 */
public class SyInitConfig {
    private boolean showSplash = true;

    public SyInitConfig setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
        return this;
    }
}
