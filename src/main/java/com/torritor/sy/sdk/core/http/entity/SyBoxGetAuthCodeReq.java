/*
 * Chainable body that sends the app key, user id and access token under the Gson keys appkey,
 * user_id and access_token. Unlike most request types here, it also has getters, so each value can
 * be read back after it is set.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 盒子登录：以当前登录用户向服务端换取授权码
 */
public class SyBoxGetAuthCodeReq {
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("access_token")
    private String accessToken;

    public String getAppKey() {
        return appKey;
    }

    public SyBoxGetAuthCodeReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public Integer getUserId() {
        return userId;
    }

    /**
     * Returns this, so a caller can write new
     * SyBoxGetAuthCodeReq().setAppKey(k).setUserId(id).setAccessToken(t).
     */
    public SyBoxGetAuthCodeReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public SyBoxGetAuthCodeReq setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
}
