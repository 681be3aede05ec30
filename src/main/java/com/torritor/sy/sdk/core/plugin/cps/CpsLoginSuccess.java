/*
 * Mutable holder of the data reported on a successful login: user id, user name, access token and
 * device identifiers. Each one is set and read through plain accessors.
 */
package com.torritor.sy.sdk.core.plugin.cps;

/**
 * 登录成功的 CPS 上报数据
 */
public class CpsLoginSuccess {
    /**
     * Boxed Integer, so it is null until set; unboxing it without a check throws a
     * NullPointerException.
     */
    private Integer userId;
    private String userName;
    private String accessToken;
    private String imei;
    private String oaid;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
