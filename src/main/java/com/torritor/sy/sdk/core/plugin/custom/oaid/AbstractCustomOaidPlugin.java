/*
 * Base for custom OAID plugins. It takes the SDK UtilFactory when an instance is created and
 * prefixes log messages with the plugin name.
 */
package com.torritor.sy.sdk.core.plugin.custom.oaid;

import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;

/**
 * 自定义 OAID 插件基类，插件实例在 SDK 工厂登记后才创建
 */
public abstract class AbstractCustomOaidPlugin implements CustomOaidPlugin {
    private static final String TAG = "sy-custom-oaid";

    /**
     * Read once per instance at construction; isAvailable reports false if it was null at that
     * moment.
     */
    protected final UtilFactory utilFactory = SyGlobalUtils.syUtil();

    @Override
    public boolean isAvailable() {
        return utilFactory != null;
    }

    protected void logInfo(String message) {
        Log.i(TAG, getPluginName() + ": " + message);
    }
}
