/*
 * Process-wide singleton holding the Application, the current platform and a lazily built
 * HostDebugConfig, from which it derives the publishing host URLs. setApplication should run
 * before the first getDebugConfig, getHost or getNewHost call, because the config is built once
 * from whatever application is set at that moment and then cached. setPlatform must run before
 * getPlatformDebugConfig or showPlatformTip, which dereference the platform. Both host getters
 * return a URL ending in a slash.
 */
package com.torritor.fx.sdk.core;

import android.app.Application;
import android.content.Context;

import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.plugin.AbstractPlatformInterface;
import com.torritor.fx.sdk.core.utils.HostDebugConfig;
import com.torritor.fx.sdk.core.utils.HostUtil;

/**
 * 发行层全局状态：当前平台、域名环境
 */
public class FxGlobalUtil {
    private static final FxGlobalUtil INSTANCE = new FxGlobalUtil();

    private volatile Application application;
    private volatile AbstractPlatformInterface platform;
    private volatile HostDebugConfig debugConfig;

    private FxGlobalUtil() {
    }

    public static FxGlobalUtil instance() {
        return INSTANCE;
    }

    public void setPlatform(AbstractPlatformInterface platform) {
        this.platform = platform;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * 发行域名环境
     */
    public synchronized HostDebugConfig getDebugConfig() {
        // Synchronized, so concurrent first calls build only one config; a later setApplication
        // does not rebuild it.
        if (debugConfig == null) {
            debugConfig = new HostDebugConfig(application, BuildConfig.DEFAULT_CONFIG,
                    BuildConfig.HOST_CONFIG, BuildConfig.DEBUG_HOST_CONFIG_MAP);
        }
        return debugConfig;
    }

    /**
     * 平台域名环境
     */
    public DebugConfig getPlatformDebugConfig() {
        return platform.getPlatformDebugConfig();
    }

    public void showPlatformTip(Context context) {
        platform.showTip(context);
    }

    /**
     * 旧版发行服务地址（FX_SERVER），以 "/" 结尾
     */
    public String getHost() {
        return withSlash(getDebugConfig().getHostConfig().getHost());
    }

    /**
     * 新版发行服务地址：线上环境取域名候选池的当前域名，调试环境取配置的 FX_NEW_SERVER，以 "/" 结尾
     */
    public String getNewHost() {
        HostDebugConfig config = getDebugConfig();
        // In release the host comes from HostUtil's candidate pool, and initHosts runs before
        // getHost on every call; otherwise FX_NEW_SERVER from the config is used.
        if (config.isRelease()) {
            HostUtil.initHosts(application);
            return withSlash(HostUtil.getHost(application));
        }
        return withSlash(config.getHostConfig().getNewHost());
    }

    /**
     * Appends a slash only when one is missing, e.g. "api.host" becomes "api.host/" and
     * "api.host/" is unchanged; a null host throws NullPointerException.
     */
    private static String withSlash(String host) {
        return host.endsWith("/") ? host : host + "/";
    }
}
