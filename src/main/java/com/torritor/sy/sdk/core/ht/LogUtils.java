/*
 * Wraps Android Log. Debug and warning messages print only after setDebugLogMode(true), while
 * errors always print; the flag is volatile so every thread sees the change.
 */
package com.torritor.sy.sdk.core.ht;

import android.util.Log;

/**
 * 反作弊模块的日志：调试日志由 meta-data WX_HT_LOG_DEBUG 打开，错误日志总是输出
 */
public class LogUtils {
    private static volatile boolean debug = false;

    public static void setDebugLogMode(boolean debugLog) {
        debug = debugLog;
    }

    public static void d(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (debug) {
            Log.w(tag, message);
        }
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
