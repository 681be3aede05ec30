/*
 * Checks OAID strings and loads the optional OAID plugin by reflection, calling a static
 * getInstance on a fixed class name.
 */
package com.torritor.sy.sdk.core.plugin.custom.oaid;

import android.text.TextUtils;
import android.util.Log;

/**
 * 自定义 OAID 插件的入口：插件是可选的，按生成的单例类名查找
 */
public class CustomOaid {
    private static final String TAG = "sy-custom-oaid";
    private static final String PLUGIN_SINGLE = "com.torritor.sy.sdk.plugin.custom.oaid.CustomOaidPluginSingle";

    /**
     * 有效的 OAID：非空、不是 "null" 标记、不全为 0 和 '-'
     */
    public static boolean isOAIDValid(String oaid) {
        // Rejects empty text, "null" in any case, and strings made only of zeros and hyphens. For
        // example, "00000000-0000" fails while "0a-1" passes.
        return !TextUtils.isEmpty(oaid) && !"null".equalsIgnoreCase(oaid) && !oaid.matches("[0-]+");
    }

    /**
     * @return 可用的插件，没有时为 null
     */
    public static CustomOaidPlugin plugin() {
        try {
            CustomOaidPlugin plugin = (CustomOaidPlugin) Class.forName(PLUGIN_SINGLE).getMethod("getInstance").invoke(null);
            // A plugin that is missing, returns null or reports itself unavailable all yield null.
            return plugin != null && plugin.isAvailable() ? plugin : null;
        } catch (ReflectiveOperationException e) {
            Log.i(TAG, "no custom oaid plugin");
            return null;
        }
    }
}
