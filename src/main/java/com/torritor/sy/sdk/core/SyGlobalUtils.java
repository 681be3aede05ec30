/*
 * Process-wide holder for the SDK factory and for an SyEventApi proxy built on it. register must
 * run before setActivity, syUtil, config or event, which otherwise find no factory or proxy. The
 * fields are volatile, so a factory registered on one thread is visible on others.
 */
package com.torritor.sy.sdk.core;

import android.app.Activity;

import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.SyEventApi;

import java.lang.reflect.Proxy;

/**
 * SDK 全局入口：工具工厂、配置与功能模块事件
 */
public class SyGlobalUtils {
    private static final SyGlobalUtils INSTANCE = new SyGlobalUtils();

    private volatile AbstractSySDKFactory factory;
    private volatile SyEventApi event;

    private SyGlobalUtils() {
    }

    public static SyGlobalUtils instance() {
        return INSTANCE;
    }

    /**
     * 登记 SDK 工厂，事件代理的调用经工厂分发到各功能模块
     */
    public void register(AbstractSySDKFactory factory) {
        this.factory = factory;
        // The factory itself is the InvocationHandler, so the factory dispatches every event call.
        // Registering again replaces both fields, but proxies obtained earlier keep the old
        // factory.
        this.event = (SyEventApi) Proxy.newProxyInstance(SyEventApi.class.getClassLoader(),
                new Class[]{SyEventApi.class}, factory);
    }

    public void setActivity(Activity activity) {
        factory.activity().setActivity(activity);
    }

    public UtilFactory getUtilFactory() {
        return factory;
    }

    public static UtilFactory syUtil() {
        return INSTANCE.factory;
    }

    public static ConfigFactory config() {
        return INSTANCE.factory.config();
    }

    public static SyEventApi event() {
        return INSTANCE.event;
    }
}
