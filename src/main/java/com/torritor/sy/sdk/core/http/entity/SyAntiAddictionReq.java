/*
 * Chainable heartbeat body that identifies the app, the user and the access token. Each setter
 * returns this so calls can be strung together.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 防沉迷心跳
 */
public class SyAntiAddictionReq {
    @SerializedName("appkey")
    private String appKey;
    /**
     * Boxed so that an unset user id stays null rather than 0.
     */
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("access_token")
    private String accessToken;

    public SyAntiAddictionReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyAntiAddictionReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public SyAntiAddictionReq setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
}
