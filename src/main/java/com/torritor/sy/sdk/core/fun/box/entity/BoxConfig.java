/*
 * Mutable box description read by BoxModule. packagePath is the name checked for installation and
 * the base of the downloaded file name, and boxName appears in download toasts.
 */
package com.torritor.sy.sdk.core.fun.box.entity;

/**
 * 盒子配置：名称、包名与安装包下载地址
 */
public class BoxConfig {
    /**
     * 盒子名称
     */
    private String boxName;
    /**
     * 盒子包名，用于判断是否已安装
     */
    private String packagePath;
    /**
     * 盒子安装包下载地址
     */
    private String boxDownloadUrl;

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public String getPackagePath() {
        return packagePath;
    }

    public void setPackagePath(String packagePath) {
        this.packagePath = packagePath;
    }

    /**
     * An empty or null value makes boxCheckToInstallAndSkip return before any download starts.
     */
    public String getBoxDownloadUrl() {
        return boxDownloadUrl;
    }

    public void setBoxDownloadUrl(String boxDownloadUrl) {
        this.boxDownloadUrl = boxDownloadUrl;
    }
}
