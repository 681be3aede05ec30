/*
 * Static entry point for app-market plugin features, wired to a single do-nothing implementation.
 * Both accessor methods return the same NoneAppMarket instance, and init forwards to it.
 * Third-party login reports failure at once. The shared Config reports no third-party platform
 * support and the NONE platform.
 */
package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.exception.SyFunctionException;
import com.torritor.sy.sdk.core.fun.splash.SplashFinish;
import com.torritor.sy.sdk.core.plugin.am.AmLoginInfo;
import com.torritor.sy.sdk.core.plugin.am.AppMarketLoginCallback;
import com.torritor.sy.sdk.core.plugin.am.AppMarketType;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.login.WebViewLoginApi;

import java.util.HashMap;

/**
 * 应用市场插件入口。本包未集成任何应用市场插件：isLive() 为 false，实例不做渠道处理
 */
public class AppMarket {
    private static final String TAG = "sy-app-market";
    /**
     * Created once when the class initializes, so every caller shares this one instance.
     */
    private static final AppMarketFactory INSTANCE = new NoneAppMarket();
    private static final Config CONFIG = new Config();

    public static AppMarketFactory getAppMarketInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same object as getAppMarketInstance, so the two names are interchangeable.
     */
    public static AppMarketFactory singleInstance() {
        return INSTANCE;
    }

    /**
     * 是否集成了应用市场插件
     */
    public static boolean isLive() {
        return false;
    }

    public static Config config() {
        return CONFIG;
    }

    /**
     * Only reaches NoneAppMarket.init, which logs; no plugin setup happens.
     */
    public static void init(Activity activity) {
        INSTANCE.init(activity);
    }

    /**
     * Empty, so nothing is registered on the web view.
     */
    public static void invokeRegisterWebView(SDKWebView webView) {
    }

    /**
     * 渠道账号换取平台账号，没有渠道插件时直接失败
     */
    public static void thirdLogin(Context context, AmLoginInfo loginInfo, SyThirdLoginCallback callback) {
        // The failure is delivered synchronously on the calling thread before thirdLogin returns.
        // context and loginInfo are never read.
        callback.loginFailure(new SyFunctionException("未集成应用市场插件"));
    }

    public static class Config {
        public boolean isSupportThirdPlatform() {
            return false;
        }

        public AppMarketType getPlatform() {
            return AppMarketType.NONE;
        }
    }

    /**
     * 未集成应用市场时的实例：只记录生命周期
     */
    private static class NoneAppMarket extends PluginLifecycle implements AppMarketFactory {
        NoneAppMarket() {
            // Passes the same log tag to the superclass constructor.
            super(TAG);
        }

        @Override
        public void initApplication(Application application) {
            Log.d(TAG, "initApplication");
        }

        @Override
        public void init(Activity activity) {
            Log.d(TAG, "init");
        }

        @Override
        public boolean showSplashView(Activity activity, SplashFinish finish) {
            // Returning false reports that no splash view was shown, and finish is never called
            // here.
            return false;
        }

        @Override
        public boolean isInvisible() {
            return false;
        }

        @Override
        public WebBridgeObserver loginWebObserver(WebFragment fragment, SDKWebView webView, WebViewLoginApi loginApi) {
            // Each call returns a new anonymous observer that overrides nothing.
            return new WebBridgeObserver() {
            };
        }

        /**
         * The callback is dropped and never invoked.
         */
        @Override
        public void preloadAppMarketLoginCallback(AppMarketLoginCallback callback) {
        }

        @Override
        public void activeForPermCheck(Activity activity) {
        }

        /**
         * Events and role reports are ignored without logging.
         */
        @Override
        public void reportGameBehaviorEvent(HashMap<String, Object> eventMap) {
        }

        @Override
        public void reportedData(Report type, RoleMessage data) {
        }
    }
}
