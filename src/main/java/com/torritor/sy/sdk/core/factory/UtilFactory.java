/*
 * Gives the modules one handle to the application, activities, config, HTTP, JSON, async and
 * system helpers. The abstract methods return those helpers. The default methods are shortcuts
 * that forward to one helper, mostly base(). A new shortcut needs no change in the implementing
 * class.
 */
package com.torritor.sy.sdk.core.factory;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.http.HttpFactory;
import com.torritor.sy.sdk.core.http.api.SyApi;
import com.torritor.sy.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.core.utils.GsonFactory;
import com.torritor.sy.sdk.core.utils.app.ActivityFactory;
import com.torritor.sy.sdk.core.utils.app.SystemFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.sync.AsyncFactory;

/**
 * SDK 内部工具集合，各功能模块通过它访问上下文、网络、配置等
 */
public interface UtilFactory {

    Application application();

    ActivityFactory activity();

    BaseMessageFactory base();

    ConfigFactory config();

    HttpFactory http();

    GsonFactory gson();

    AsyncFactory async();

    SystemFactory system();

    /**
     * 当前选择的域名环境
     */
    DebugConfig debugConfig();

    /**
     * Returns the same API object that other callers reach as http().sy().
     */
    default SyApi sy() {
        return http().sy();
    }

    default String appKey() {
        return base().appKey();
    }

    default String oaid() {
        return base().oaid();
    }

    default String localUUID() {
        return base().localUUID();
    }

    /**
     * The outer network IP is whatever base().ip() holds; no request is made here.
     */
    default String outerNetIp() {
        return base().ip();
    }

    default String getAppVersionName() {
        return base().getAppVersionName();
    }

    default String getSdkVersion() {
        return base().getSdkVersion();
    }

    default String getMetaData(String key, String defValue) {
        return base().getMetaData(key, defValue);
    }

    default String toJson(Object object) {
        return gson().toJson(object);
    }

    default boolean checkApplicationIsInstall(String packageName) {
        // Passes application() as the Context, so the caller needs no Activity.
        return system().checkApplicationIsInstall(application(), packageName);
    }

    /**
     * Uses the caller's context, not application(); orientation belongs to that context.
     */
    default boolean isLandscape(Context context) {
        return system().isLandscape(context);
    }

    default void exitApp(Context context) {
        system().exitApp(context);
    }

    default void downloadForPhoto(Bitmap bitmap, String fileName) {
        // Delegates saving to the activity helper's savePhoto with the same bitmap and file name.
        activity().savePhoto(bitmap, fileName);
    }
}
