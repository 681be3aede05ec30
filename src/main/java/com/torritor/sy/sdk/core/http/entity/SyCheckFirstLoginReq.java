/*
 * Chainable request body of app key and user id. Setters return this, and an unset boxed user id
 * stays null rather than 0.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 查询用户是否首次登录该 appKey
 */
public class SyCheckFirstLoginReq {
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("user_id")
    private Integer userId;

    public SyCheckFirstLoginReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyCheckFirstLoginReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }
}
