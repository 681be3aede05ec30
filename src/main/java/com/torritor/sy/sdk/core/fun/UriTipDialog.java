/*
 * Builds a plain text summary of the active environment and shows it in a one-button AlertDialog.
 * The summary lists the config, every host, the login page URL and the SDK version.
 */
package com.torritor.sy.sdk.core.fun;

import android.app.AlertDialog;
import android.content.Context;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.listener.DebugConfig;

import java.util.Map;
import java.util.TreeMap;

/**
 * 展示平台层当前的环境与域名
 */
public class UriTipDialog {

    public static void show(Context context) {
        DebugConfig.Config config = SyGlobalUtils.syUtil().debugConfig().getConfig();
        StringBuilder message = new StringBuilder("环境：").append(config);
        // Copying into a TreeMap sorts hosts by name, so lines keep a stable order; the config's
        // own map is untouched.
        for (Map.Entry<String, String> entry : new TreeMap<>(config.getHosts()).entrySet()) {
            message.append('\n').append(entry.getKey()).append("：").append(entry.getValue());
        }
        message.append("\n登录页：").append(SyGlobalUtils.config().webUrl().get(URLType.LOGIN));
        message.append("\nSDK：").append(SyGlobalUtils.syUtil().getSdkVersion());
        // A null positive listener just closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("平台配置")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }
}
