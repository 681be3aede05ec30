/*
 * Contract for showing a splash screen and calling SplashFinish when it ends.
 */
package com.torritor.sy.sdk.core.fun.splash;

import android.app.Activity;

import com.torritor.sy.sdk.core.fun.SyEventCallback;

public interface SplashEvent extends SyEventCallback {
    void showSplash(Activity activity, SplashFinish finish);
}
