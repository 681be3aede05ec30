/*
 * Plain holder of the recharge parameters that the game passes to pay; PayImpl.getOrdersInfo
 * copies them into the order for the payment page.
 */
package com.torritor.sy.sdk.core.fun.pay;

import java.math.BigDecimal;

/**
 * 充值参数
 */
public class PayInfo {
    /**
     * Sent in the order as cpTradeNo.
     */
    private String orderId;
    /**
     * roleId and roleName go into the order as appRoleId and appRoleName.
     */
    private String roleId;
    private String roleName;
    private String serverId;
    private String productId;
    /**
     * Sent in the order as product.
     */
    private String productName;
    private String notifyUrl;
    /**
     * Sent in the order as exchangeRate.
     */
    private Integer rate;
    /**
     * Converted to a double for totalFee; null stays null.
     */
    private BigDecimal amount;
    private String extra;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public Integer getRate() {
        return rate;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
