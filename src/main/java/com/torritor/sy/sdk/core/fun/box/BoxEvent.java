/*
 * Box contract used by pages and login: register the box bridge on each web view, react to a page
 * resuming, check whether one-key login is possible and fetch an auth code, the last two answering
 * through a CallbackListener.
 */
package com.torritor.sy.sdk.core.fun.box;

import android.app.Activity;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.fun.auth.LoginType;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;

/**
 * 游戏盒子
 */
public interface BoxEvent extends SyEventCallback {

    /**
     * 在页面上注册盒子的网页接口
     */
    void boxInitRegisterWebView(WebFragment fragment, SDKWebView webView);

    void boxOnResume(Activity activity);

    /**
     * 是否可用盒子一键登录
     */
    void boxCheckOneKeyLogin(Activity activity, CallbackListener<Boolean> callback);

    /**
     * 从盒子取授权码
     */
    void boxStartLogin(CallbackListener<String> callback);

    /**
     * BoxModule returns WX_BOX or NONE, based on server config.
     */
    LoginType getBoxType();
}
