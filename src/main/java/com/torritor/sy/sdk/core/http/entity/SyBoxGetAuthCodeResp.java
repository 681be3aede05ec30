/*
 * Reply carrying one authorize code string. The getter returns null when the JSON lacks
 * authorize_code.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 盒子登录的授权码
 */
public class SyBoxGetAuthCodeResp {
    @SerializedName("authorize_code")
    private String authorizeCode;

    public String getAuthorizeCode() {
        return authorizeCode;
    }
}
