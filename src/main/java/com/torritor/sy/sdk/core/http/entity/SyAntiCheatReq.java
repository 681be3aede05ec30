/*
 * Request body for the anti-cheat check, which Gson serializes using each field's key: app key and
 * user id as numbers, then role id, a risk data string and a signature. Setters return void, so
 * each field is set in its own statement.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SyAntiCheatReq implements Serializable {
    /**
     * Declared as Integer, so Gson writes appkey as a JSON number, while SyActiveReq sends the
     * same key as a string.
     */
    @SerializedName("appkey")
    private Integer appKey;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("risk_data")
    private String riskData;
    @SerializedName("sign")
    private String sign;


    public Integer getAppKey() {
        return appKey;
    }

    public void setAppKey(Integer appKey) {
        this.appKey = appKey;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRiskData() {
        return riskData;
    }

    public void setRiskData(String riskData) {
        this.riskData = riskData;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
