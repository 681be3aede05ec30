/*
 * One-method listener with no arguments, called when the splash stage ends.
 */
package com.torritor.fx.sdk.core.listener;

public interface FxSplashListener {
    /**
     * 闪屏结束
     */
    void finish();
}
