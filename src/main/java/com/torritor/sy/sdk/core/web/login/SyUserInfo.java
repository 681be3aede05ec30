/*
 * Holds the logged-in user's authorisation code, token, id, name and password in mutable fields,
 * exposing the code, id and name through AuthInfo. It implements Serializable, and every field is
 * a String or Integer, so default Java serialisation covers the whole object.
 */
package com.torritor.sy.sdk.core.web.login;

import com.torritor.sy.sdk.core.fun.auth.AuthInfo;

import java.io.Serializable;

/**
 * 当前登录用户
 */
public class SyUserInfo implements AuthInfo, Serializable {
    private String authorizeCode;
    private String accessToken;
    /**
     * Stays null until setUserId is called; callers unboxing it must check first.
     */
    private Integer userId;
    private String userName;
    private String password;

    @Override
    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
