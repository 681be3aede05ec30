/*
 * Holds a phone number and its credential remembered from a phone login; only the number has a
 * getter.
 */
package com.torritor.sy.sdk.core.web.bean;

/**
 * 手机号登录过的账号
 */
public class WebUserTelBean {
    private final String tel;
    private final String credential;

    public WebUserTelBean(String tel, String credential) {
        this.tel = tel;
        this.credential = credential;
    }

    public String getTel() {
        return tel;
    }
}
