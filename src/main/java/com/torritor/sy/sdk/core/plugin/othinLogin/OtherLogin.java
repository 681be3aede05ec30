/*
 * Shared entry for other login methods. It reports no login type and answers every login request
 * at once with an empty code.
 */
package com.torritor.sy.sdk.core.plugin.othinLogin;

import com.torritor.sy.sdk.core.listener.CallbackListener;

/**
 * 其他登录方式（微信授权）插件入口。本包未集成微信 SDK：没有可用的登录方式
 */
public class OtherLogin {
    private static final OtherLogin INSTANCE = new OtherLogin();

    public static OtherLogin singleInstance() {
        return INSTANCE;
    }

    /**
     * 可用的登录方式，"wechat_login" 表示微信授权登录；未集成时为空串
     */
    public String otherLoginType() {
        return "";
    }

    /**
     * 发起授权，回调授权码；未集成时回调空串（视为取消）
     */
    public void otherLogin(CallbackListener<String> wechatCode) {
        // Invoked synchronously on the caller's thread.
        wechatCode.invoke("");
    }
}
