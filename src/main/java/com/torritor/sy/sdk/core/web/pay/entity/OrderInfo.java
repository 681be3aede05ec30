/*
 * Gson-mapped order payload. An outer object holds a rate string, a pay type, a uid and a nested
 * OrderInfoBean with the order's details. Each @SerializedName ties a Java field to its JSON key,
 * so renaming a field is harmless but changing an annotation changes the wire format. Every setter
 * except setSyRate returns the object itself so calls can be chained. Both classes implement
 * Serializable, so instances can also go through Java serialization.
 */
package com.torritor.sy.sdk.core.web.pay.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 订单信息
 */

public class OrderInfo implements Serializable {

    /**
     * Kept as the raw string from the JSON; no parsing or validation happens here.
     */
    @SerializedName("sy_rate")
    private String syRate;

    /**
     * Unlike its snake_case siblings, this key is camelCase; Gson matches keys exactly, so the
     * spelling must stay as the server sends it.
     */
    @SerializedName("orderInfo")
    private OrderInfoBean orderInfo;
    /**
     * pay_type
     */
    @SerializedName("pay_type")
    private Integer payType;

    @SerializedName("uid")
    private String uid;

    /**
     * Returns the string exactly as parsed, or null when the key was absent.
     */
    public String getSyRate() {
        return syRate;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit inside a setter chain.
     */
    public void setSyRate(String syRate) {
        this.syRate = syRate;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public OrderInfo setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
        return this;
    }

    public Integer getPayType() {
        return payType;
    }

    /**
     * payType is a boxed Integer, so it is null when the key is missing; unboxing it into an int
     * would throw NullPointerException.
     */
    public OrderInfo setPayType(Integer payType) {
        this.payType = payType;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public OrderInfo setUid(String uid) {
        this.uid = uid;
        return this;
    }

    /**
     * Static nested, so it carries no reference to an outer OrderInfo and can be built, parsed or
     * serialized on its own. Every field is nullable and keeps the value Gson read.
     */
    public static class OrderInfoBean implements Serializable {
        /**
         * access_token
         */
        @SerializedName("access_token")
        private String accessToken;

        /**
         * product
         */
        @SerializedName("product")
        private String product;

        /**
         * cpTradeNo
         */
        @SerializedName("cp_trade_no")
        private String cpTradeNo;
        /**
         * exchange_rate
         */
        @SerializedName("exchange_rate")
        private Integer exchangeRate;
        /**
         * app_role_name
         */
        @SerializedName("app_role_name")
        private String appRoleName;

        @SerializedName("product_id")
        private String productId;

        @SerializedName("server_id")
        private String serverId;

        /**
         * Boxed Double: null when absent, and holds floating-point amounts, so 0.1 + 0.2 style
         * rounding applies to any arithmetic on it.
         */
        @SerializedName("total_fee")
        private Double totalFee;
        @SerializedName("body")
        private String body;

        @SerializedName("notify_url")
        private String notifyUrl; //回调通知地址

        @SerializedName("app_role_id")
        private String appRoleId;

        /**
         * selfOrderId
         */
        @SerializedName("yw_order_sn")
        private String ywOrderSn;

        public String getAccessToken() {
            return accessToken;
        }

        public OrderInfoBean setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public String getProduct() {
            return product;
        }

        public OrderInfoBean setProduct(String product) {
            this.product = product;
            return this;
        }

        public String getCpTradeNo() {
            return cpTradeNo;
        }

        public OrderInfoBean setCpTradeNo(String cpTradeNo) {
            this.cpTradeNo = cpTradeNo;
            return this;
        }

        /**
         * Gson reads this key as an Integer, so a fractional number in the JSON, such as 1.5,
         * makes parsing fail instead of being rounded.
         */
        public Integer getExchangeRate() {
            return exchangeRate;
        }

        public OrderInfoBean setExchangeRate(Integer exchangeRate) {
            this.exchangeRate = exchangeRate;
            return this;
        }

        public String getAppRoleName() {
            return appRoleName;
        }

        public OrderInfoBean setAppRoleName(String appRoleName) {
            this.appRoleName = appRoleName;
            return this;
        }

        /**
         * Callers that unbox the result must check for null first, because an order parsed without
         * total_fee leaves it unset.
         */
        public Double getTotalFee() {
            return totalFee;
        }

        public OrderInfoBean setTotalFee(Double totalFee) {
            this.totalFee = totalFee;
            return this;
        }

        public String getProductId() {
            return productId;
        }

        public OrderInfoBean setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public String getServerId() {
            return serverId;
        }

        public OrderInfoBean setServerId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public String getBody() {
            return body;
        }

        public OrderInfoBean setBody(String body) {
            this.body = body;
            return this;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public OrderInfoBean setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        public String getAppRoleId() {
            return appRoleId;
        }

        public OrderInfoBean setAppRoleId(String appRoleId) {
            this.appRoleId = appRoleId;
            return this;
        }

        /**
         * Gson binds this field to the key yw_order_sn; the Java field name plays no part in the
         * JSON.
         */
        public String getYwOrderSn() {
            return ywOrderSn;
        }

        public OrderInfoBean setYwOrderSn(String ywOrderSn) {
            this.ywOrderSn = ywOrderSn;
            return this;
        }
    }


}
