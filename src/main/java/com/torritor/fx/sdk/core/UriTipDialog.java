/*
 * Builds a one-button dialog listing the environment, the FX_SERVER and FX_NEW_SERVER hosts, the
 * candidate host pool, the config name and three SDK version strings. All values are read through
 * FxGlobalUtil's cached HostDebugConfig and HostUtil, so it shows what FxGlobalUtil returns to
 * other callers.
 */
package com.torritor.fx.sdk.core;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.torritor.fx.sdk.core.entity.HostConfig;
import com.torritor.fx.sdk.core.utils.HostDebugConfig;
import com.torritor.fx.sdk.core.utils.HostUtil;

/**
 * 展示发行层当前的环境与域名
 */
public class UriTipDialog {

    public static void show(Context context) {
        HostDebugConfig debugConfig = FxGlobalUtil.instance().getDebugConfig();
        // Runs before getAllHosts and getNewHost read the candidate pool.
        HostUtil.initHosts(context);
        HostConfig hostConfig = debugConfig.getHostConfig();
        String message = "环境：" + debugConfig.getConfig() +
                "\nFX_SERVER：" + FxGlobalUtil.instance().getHost() +
                "\nFX_NEW_SERVER：" + FxGlobalUtil.instance().getNewHost() +
                "\n线上候选域名：" + TextUtils.join(", ", HostUtil.getAllHosts(context)) +
                "\n配置名称：" + hostConfig.getConfigName() +
                "\nSDK：" + com.torritor.wx.fx.sdk.BuildConfig.SDK_VERSION +
                " / " + com.torritor.wx.fx.sdk.BuildConfig.SY_SDK_VERSION +
                " / " + com.torritor.wx.fx.sdk.BuildConfig.MAVEN_VERSION;
        // A null listener on the positive button simply dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle("发行配置")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }
}
