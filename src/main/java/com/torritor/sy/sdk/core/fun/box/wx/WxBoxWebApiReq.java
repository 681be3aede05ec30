/*
 * Parameters of a skipWXBox2Sdk web call, filled by Gson from the JSON keys named in
 * SerializedName; the class has getters only, so its values come from deserialization.
 */
package com.torritor.sy.sdk.core.fun.box.wx;

import com.google.gson.annotations.SerializedName;

/**
 * 网页 skipWXBox2Sdk 的参数
 */
public class WxBoxWebApiReq {
    /**
     * boxCloudPage / boxGameDetail / boxMoreGift / boxMainPage / boxAnyPage / boxLoginFail
     */
    @SerializedName("event")
    private String event;

    /**
     * 游戏 appKey，为空时用本游戏的 appKey
     */
    @SerializedName("syAppKey")
    private String syAppKey;

    /**
     * 盒子内的页面路由（boxAnyPage、boxCloudPage）
     */
    @SerializedName("routePath")
    private String routePath;

    /**
     * 盒子安装包下载地址
     */
    @SerializedName("boxUrl")
    private String boxUrl;

    /**
     * Any key missing from the JSON leaves its field null.
     */
    public String getEvent() {
        return event;
    }

    public String getSyAppKey() {
        return syAppKey;
    }

    public String getRoutePath() {
        return routePath;
    }

    public String getBoxUrl() {
        return boxUrl;
    }
}
