/*
 * Chainable description of one box jump. BoxModule opens url through intentLoadUrl when the box is
 * installed; otherwise it keeps the entity as pending until the downloaded box is installed.
 */
package com.torritor.sy.sdk.core.fun.box.entity;

/**
 * 跳转盒子：盒子配置、游戏 appKey 与盒子内要打开的链接（deep link）
 */
public class BoxIntentEntity {
    private BoxConfig boxConfig;
    private String appKey;
    /**
     * 盒子已安装时用 ACTION_VIEW 打开的链接
     */
    private String url;

    public BoxConfig getBoxConfig() {
        return boxConfig;
    }

    /**
     * Setters return this so a jump can be built in one expression.
     */
    public BoxIntentEntity setBoxConfig(BoxConfig boxConfig) {
        this.boxConfig = boxConfig;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public BoxIntentEntity setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public BoxIntentEntity setUrl(String url) {
        this.url = url;
        return this;
    }
}
