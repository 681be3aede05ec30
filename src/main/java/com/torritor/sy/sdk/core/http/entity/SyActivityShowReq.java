/*
 * Chainable request body for splash-screen rules. Each setter stores one value and returns the
 * same instance, and Gson writes the fields under keys such as user_id and role_id.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 活动闪屏规则请求：type 为投放场景，12 登录、13 支付
 */
public class SyActivityShowReq {
    @SerializedName("appkey")
    private String appKey;
    /**
     * Boxed Integer fields stay null until they are set, so an unset user or type can be told
     * apart from zero.
     */
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("type")
    private Integer type;

    public SyActivityShowReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyActivityShowReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public SyActivityShowReq setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public SyActivityShowReq setType(Integer type) {
        this.type = type;
        return this;
    }
}
