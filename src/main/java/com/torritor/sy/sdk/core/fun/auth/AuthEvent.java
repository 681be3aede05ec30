/*
 * Declares the account module, reached through SyEventApi. Setters store the game's callbacks. The
 * other methods open the login page, turn login and registration results into those callbacks, and
 * run logout, account switching and the anti-addiction check.
 */
package com.torritor.sy.sdk.core.fun.auth;

import android.app.Activity;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.listener.SwitchAccountCallback;

/**
 * 账号：登录页、注册、登出、切换账号、防沉迷
 */
public interface AuthEvent extends SyEventCallback {

    void setLoginCallback(LoginCallback callback);

    void setRegisterCallBack(RegisterCallback callback);

    void setLogoutCallback(LogoutCallback callback);

    void setSwitchAccountCallback(SwitchAccountCallback callback);

    /**
     * 打开登录页
     */
    void privateLogin(LoginActivityBean bean);

    /**
     * 登录页交回的结果，code 为 LoginRegisterActivity 的 LOGIN_SUCCESS / LOGIN_FAILURE / LOGIN_CANCEL
     */
    void loginResult(int code, LoginActivityBean bean);

    /**
     * userId arrives as a String here, while AuthInfo exposes it as an Integer.
     */
    void registerAccount(String userId, String userName);

    /**
     * 清除登录状态并通知登出回调
     */
    void logout(boolean isForce, boolean switchState);

    /**
     * 登出后重新打开登录页，并通知切换账号回调
     */
    void switchAccount(Activity activity);

    /**
     * 防沉迷心跳
     */
    void checkAnti();

    /**
     * 保存实名认证页地址
     */
    void saveAntiUrl(String antiUrl);
}
