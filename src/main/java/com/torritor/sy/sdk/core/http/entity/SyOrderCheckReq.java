/*
 * Chainable order query body made of app key, user id and order serial. Each setter returns this.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 查询订单状态（/pay/order/show）
 */
public class SyOrderCheckReq {
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("user_id")
    private Integer userId;
    /**
     * Sent under the JSON key yw_order_sn, matching the field name as written.
     */
    @SerializedName("yw_order_sn")
    private String ywOrderSn;

    public SyOrderCheckReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyOrderCheckReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public SyOrderCheckReq setYwOrderSn(String ywOrderSn) {
        this.ywOrderSn = ywOrderSn;
        return this;
    }
}
