/*
 * Answers whether a package is installed and whether the screen is landscape. It also ends the app
 * by finishing the tracked Activities and killing the process.
 */
package com.torritor.sy.sdk.core.utils.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Process;
import android.util.Log;

import com.torritor.sy.sdk.core.factory.UtilFactory;

/**
 * 系统相关：应用安装检查、横竖屏、退出
 */
public class SystemFactory {
    private static final String TAG = "sy-system";
    private final UtilFactory utilFactory;

    public SystemFactory(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    public boolean checkApplicationIsInstall(Context context, String packageName) {
        try {
            // On Android 11 and later, package visibility rules can hide installed apps, which
            // then count as not installed here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 关闭所有页面并结束进程
     */
    public void exitApp(Context context) {
        Log.i(TAG, "exitApp");
        utilFactory.activity().finishAll();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        // The process is killed right after the finish requests, so onDestroy callbacks may not
        // run.
        Process.killProcess(Process.myPid());
    }
}
