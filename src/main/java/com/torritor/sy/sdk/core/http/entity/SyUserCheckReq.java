/*
 * Chainable user status query of app key, user id and access token. Setters return this, and unset
 * fields stay null.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 查询用户状态（/user/info/status）
 */
public class SyUserCheckReq {
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("access_token")
    private String accessToken;

    public SyUserCheckReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyUserCheckReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    /**
     * The usual last link of a chain, as in new
     * SyUserCheckReq().setAppKey(k).setUserId(id).setAccessToken(t).
     */
    public SyUserCheckReq setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
}
