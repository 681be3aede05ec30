/*
 * Holds an account name and password remembered from a username login; only the name has a getter.
 */
package com.torritor.sy.sdk.core.web.bean;

/**
 * 账号密码登录过的账号
 */
public class WebUserBean {
    private final String userName;
    private final String password;

    public WebUserBean(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }
}
