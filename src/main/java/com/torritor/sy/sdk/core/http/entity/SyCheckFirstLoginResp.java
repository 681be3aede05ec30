/*
 * Gson target for the first-login check, holding one boxed is_first_login value that is null when
 * the key is missing.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SyCheckFirstLoginResp implements Serializable {
    @SerializedName("is_first_login")
    private Integer isFirstLogin;

    public Integer getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(Integer isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }
}
