/*
 * Chainable request body asking about a menu icon, identified by app key, user id and an icon type
 * string. The setters return this.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏菜单图标是否显示
 */
public class SyGameIconShowReq {
    @SerializedName("appkey")
    private String appKey;
    /**
     * Boxed so that it can stay null when no user is set.
     */
    @SerializedName("user_id")
    private Integer userId;
    /**
     * 游戏询问的图标类型，如 feedback
     */
    @SerializedName("type")
    private String type;

    public SyGameIconShowReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyGameIconShowReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public SyGameIconShowReq setType(String type) {
        this.type = type;
        return this;
    }
}
