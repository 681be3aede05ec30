/*
 * Immutable register-success data, set once in the constructor; only the user id has a getter.
 */
package com.torritor.sy.sdk.core.plugin.cps;

/**
 * 注册成功的 CPS 上报数据
 */
public class CpsRegisterSuccess {
    /**
     * Boxed, so a null user id is accepted and returned as is.
     */
    private final Integer userId;
    private final String userName;
    private final String channelId;
    private final String imei;
    private final int registerType;

    public CpsRegisterSuccess(Integer userId, String userName, String channelId, String imei, int registerType) {
        this.userId = userId;
        this.userName = userName;
        this.channelId = channelId;
        this.imei = imei;
        this.registerType = registerType;
    }

    public Integer getUserId() {
        return userId;
    }
}
