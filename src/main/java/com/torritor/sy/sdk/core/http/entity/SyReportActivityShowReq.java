/*
 * Chainable report body for splash screens that were shown. Each setter stores one value and
 * returns this.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 上报网页已展示的闪屏：flash_ids 为网页传来的 id，type 为闪屏场景（12 登录、13 支付）
 */
public class SyReportActivityShowReq {
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("role_id")
    private String roleId;
    /**
     * The ids travel as one String, so a caller must join several ids itself. Nothing here splits
     * or validates them.
     */
    @SerializedName("flash_ids")
    private String flashIds;
    /**
     * This boxed Integer mirrors the type field of SyActivityShowReq, so the same scene value can
     * be passed to both requests.
     */
    @SerializedName("type")
    private Integer type;

    public SyReportActivityShowReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyReportActivityShowReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public SyReportActivityShowReq setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public SyReportActivityShowReq setFlashIds(String flashIds) {
        this.flashIds = flashIds;
        return this;
    }

    public SyReportActivityShowReq setType(Integer type) {
        this.type = type;
        return this;
    }
}
