/*
 * Declares what an app-market channel plugin must provide. It also takes Activity lifecycle
 * callbacks and data reports through the two inherited interfaces, may show its own splash, and
 * gives a login web page a bridge observer.
 */
package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;

import com.torritor.sy.sdk.core.factory.ActivityLifecycle;
import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.fun.splash.SplashFinish;
import com.torritor.sy.sdk.core.plugin.am.AppMarketLoginCallback;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.login.WebViewLoginApi;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;

/**
 * 应用市场（渠道）插件
 */
public interface AppMarketFactory extends ActivityLifecycle, DataReport {

    void initApplication(Application application);

    void init(Activity activity);

    /**
     * @return true 表示渠道展示了开屏，结束时调用 finish
     */
    boolean showSplashView(Activity activity, SplashFinish finish);

    /**
     * 渠道登录时登录页是否不可见
     */
    boolean isInvisible();

    /**
     * Takes the login page's fragment, web view and login API, and returns a bridge observer built
     * for them.
     */
    WebBridgeObserver loginWebObserver(WebFragment fragment, SDKWebView webView, WebViewLoginApi loginApi);

    void preloadAppMarketLoginCallback(AppMarketLoginCallback callback);
}
