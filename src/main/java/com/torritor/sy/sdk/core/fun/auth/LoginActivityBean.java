/*
 * Carries login page inputs in and results out. The inputs are the URL, flags, login mode and a
 * request payload; the outputs are the message and SyUserInfo. It is Serializable, so every
 * non-transient field must hold serializable values at runtime. The setters for url, message and
 * user info return this, so calls can be chained.
 */
package com.torritor.sy.sdk.core.fun.auth;

import com.torritor.sy.sdk.core.web.login.SyUserInfo;

import java.io.Serializable;

/**
 * 登录页的参数与结果
 */
public class LoginActivityBean implements Serializable {
    private boolean boxOneKeyLogin;
    private String url;
    private boolean silentLogin;
    /**
     * A plain new LoginActivityBean, as switchAccount creates, logs in inside the page.
     */
    private LoginMode loginMode = LoginMode.CONTAINER_LOGIN;
    /**
     * Typed Serializable so the whole bean stays serializable.
     */
    private Serializable requestBean;
    private String message;
    /**
     * Filled only on success and read by AuthImpl for LOGIN_SUCCESS; the object set here must
     * itself be serializable.
     */
    private SyUserInfo syUserInfo;

    public boolean getBoxOneKeyLogin() {
        return boxOneKeyLogin;
    }

    public void setBoxOneKeyLogin(boolean boxOneKeyLogin) {
        this.boxOneKeyLogin = boxOneKeyLogin;
    }

    public String getUrl() {
        return url;
    }

    public LoginActivityBean setUrl(String url) {
        this.url = url;
        return this;
    }

    public boolean isSilentLogin() {
        return silentLogin;
    }

    public LoginMode getLoginMode() {
        return loginMode;
    }

    public Serializable getRequestBean() {
        return requestBean;
    }

    public String getMessage() {
        return message;
    }

    public LoginActivityBean setMessage(String message) {
        this.message = message;
        return this;
    }

    public SyUserInfo getSyUserInfo() {
        return syUserInfo;
    }

    public LoginActivityBean setSyUserInfo(SyUserInfo syUserInfo) {
        this.syUserInfo = syUserInfo;
        return this;
    }

    public enum LoginMode {
        /**
         * 在登录页中完成登录
         */
        CONTAINER_LOGIN,
        /**
         * 三方渠道登录，网页只做结果转换
         */
        NO_CONTAINER_LOGIN
    }
}
