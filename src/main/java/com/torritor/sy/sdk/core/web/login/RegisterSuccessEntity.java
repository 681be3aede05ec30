/*
 * Carries the new account's id, name and password from a successful registration on the page. Gson
 * reads them from snake_case keys, and an absent key reads as null.
 */
package com.torritor.sy.sdk.core.web.login;

import com.google.gson.annotations.SerializedName;

/**
 * 网页注册成功的数据
 */
public class RegisterSuccessEntity {
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("password")
    private String password;

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
