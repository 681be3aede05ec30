package com.torritor.sy.sdk.core.fun.auth;

import com.torritor.sy.sdk.core.fun.SyEventCallback;

/**
 * 账号：登录页、注册、登出、防沉迷
 */
public interface AuthEvent extends SyEventCallback {

    /**
     * 打开登录页
     */
    void privateLogin(LoginActivityBean bean);

    /**
     * 登录页交回的结果，code 为 LoginRegisterActivity 的 LOGIN_SUCCESS / LOGIN_FAILURE / LOGIN_CANCEL
     */
    void loginResult(int code, LoginActivityBean bean);

    void registerAccount(String userId, String userName);

    void logout(boolean isForce, boolean switchState);

    /**
     * 防沉迷心跳
     */
    void checkAnti();

    void saveAntiUrl(String antiUrl);
}
