/*
 * Chainable voucher list query of app key, user id and access token. Each setter returns this, and
 * unset fields stay null.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 查询可用的代金券（/pay/voucher/show/list）
 */
public class SyVoucherShowListReq {
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("access_token")
    private String accessToken;

    public SyVoucherShowListReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    /**
     * Boxed so that an unset user id stays null rather than 0.
     */
    public SyVoucherShowListReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public SyVoucherShowListReq setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
}
