/*
 * Lazily creates two process-wide handlers: one on a dedicated HandlerThread for background work
 * and one on the main looper. Both use double-checked locking on the class.
 */
package com.torritor.sy.sdk.core.utils.sync;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * SDK 的 Handler：get() 在后台线程执行，getUi() 在主线程执行
 */
public class SyHandler {
    private static volatile Handler background;
    private static volatile Handler ui;

    public static Handler get() {
        // The volatile field plus the second null check inside the lock ensure only one
        // HandlerThread is ever started, even when threads race on first use.
        if (background == null) {
            synchronized (SyHandler.class) {
                if (background == null) {
                    HandlerThread thread = new HandlerThread("sy-handler");
                    thread.start();
                    background = new Handler(thread.getLooper());
                }
            }
        }
        return background;
    }

    public static Handler getUi() {
        if (ui == null) {
            synchronized (SyHandler.class) {
                if (ui == null) {
                    ui = new Handler(Looper.getMainLooper());
                }
            }
        }
        return ui;
    }
}
