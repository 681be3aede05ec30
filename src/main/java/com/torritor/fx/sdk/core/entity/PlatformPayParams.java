/*
 * Carries the fields of one payment order in the shape a JSON body expects. Gson's SerializedName
 * binds each camelCase field to a snake_case key, for example cpTradeNo to cp_trade_no and
 * appRoleVipLevel to app_role_vip_level. Gson reads and writes the private fields directly through
 * those names, so the getters and setters only serve Java callers. Each setter stores its argument
 * unchanged and returns this, so an order is built by one chain of calls. No field is checked,
 * computed or defaulted in this class.
 */
package com.torritor.fx.sdk.core.entity;

import com.google.gson.annotations.SerializedName;

public class PlatformPayParams {
    
    
    /**
     * The other side sees the JSON key, not the field name. Renaming the field has no effect on
     * the output, but changing the annotation string changes the key that is written and read.
     */
    @SerializedName("product_number")
    private String productNumber;
    
    /**
     * Declared as Integer rather than int, so an unset fee stays null. With Gson's default
     * settings a null field is left out of the output instead of being written as zero.
     */
    @SerializedName("total_fee")
    private Integer totalFee;
    @SerializedName("body")
    private String body;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("product")
    private String product;
    @SerializedName("notify_url")
    private String notifyUrl;
    @SerializedName("tp")
    private String tp;
    @SerializedName("nonce_str")
    private String nonceStr;
    
    /**
     * Stored as given; this class neither computes it nor checks it against the other fields.
     */
    @SerializedName("sign")
    private String sign;
    @SerializedName("ext_info")
    private String extInfo;
    @SerializedName("cp_trade_no")
    private String cpTradeNo;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("app_role_id")
    private String appRoleId;
    @SerializedName("app_role_level")
    private String appRoleLevel;
    @SerializedName("app_role_vip_level")
    private String appRoleVipLevel;
    @SerializedName("app_role_name" )
    private String appRoleName;
    /**
     * Boxed like totalFee, so zero and unset remain distinct values.
     */
    @SerializedName("exchange_rate")
    private Integer exchangeRate;

    public String getExtInfo() {
        return extInfo;
    }

    public PlatformPayParams setExtInfo(String extInfo) {
        this.extInfo = extInfo;
        return this;
    }

    public String getCpTradeNo() {
        return cpTradeNo;
    }

    public PlatformPayParams setCpTradeNo(String cpTradeNo) {
        this.cpTradeNo = cpTradeNo;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public PlatformPayParams setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public PlatformPayParams setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getAppRoleId() {
        return appRoleId;
    }

    public PlatformPayParams setAppRoleId(String appRoleId) {
        this.appRoleId = appRoleId;
        return this;
    }

    public String getAppRoleLevel() {
        return appRoleLevel;
    }

    public PlatformPayParams setAppRoleLevel(String appRoleLevel) {
        this.appRoleLevel = appRoleLevel;
        return this;
    }

    public String getAppRoleVipLevel() {
        return appRoleVipLevel;
    }

    public PlatformPayParams setAppRoleVipLevel(String appRoleVipLevel) {
        this.appRoleVipLevel = appRoleVipLevel;
        return this;
    }

    public String getAppRoleName() {
        return appRoleName;
    }

    public PlatformPayParams setAppRoleName(String appRoleName) {
        this.appRoleName = appRoleName;
        return this;
    }

    public Integer getTotalFee() {
        return totalFee;
    }

    /**
     * Accepts null, which clears a fee set earlier in the same chain.
     */
    public PlatformPayParams setTotalFee(Integer totalFee) {
        this.totalFee = totalFee;
        return this;
    }

    public Integer getExchangeRate() {
        return exchangeRate;
    }

    public PlatformPayParams setExchangeRate(Integer exchangeRate) {
        this.exchangeRate = exchangeRate;
        return this;
    }

    public String getBody() {
        return body;
    }

    public PlatformPayParams setBody(String body) {
        this.body = body;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public PlatformPayParams setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getProduct() {
        return product;
    }

    public PlatformPayParams setProduct(String product) {
        this.product = product;
        return this;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public PlatformPayParams setProductNumber(String productNumber) {
        this.productNumber = productNumber;
        return this;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public PlatformPayParams setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public String getTp() {
        return tp;
    }

    public PlatformPayParams setTp(String tp) {
        this.tp = tp;
        return this;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public PlatformPayParams setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
        return this;
    }

    public String getSign() {
        return sign;
    }

    /**
     * There is no build or validate step after the chain, so the object is used in whatever state
     * the setter calls leave it.
     */
    public PlatformPayParams setSign(String sign) {
        this.sign = sign;
        return this;
    }
}
