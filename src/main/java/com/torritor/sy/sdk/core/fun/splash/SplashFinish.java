/*
 * Callback run once a splash screen has finished.
 */
package com.torritor.sy.sdk.core.fun.splash;

public interface SplashFinish {
    void finish();
}
