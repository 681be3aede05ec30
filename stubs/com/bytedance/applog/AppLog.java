// Stand-in for the ByteDance AppLog SDK (an ad-attribution service that can't be had here), written from its
// callers (CustomOaidImpl: init, setOaidObserver). It reports nothing anywhere; it only hands an OAID to the observer.
// The device's advertising id (OAID) is not available on this machine, so the id is derived from the context's
// Settings.Secure.ANDROID_ID (Build.FINGERPRINT when there is none) as a UUID-like string: stable for the device.
// Delivery is synchronous, on the caller's thread: setOaidObserver after init calls the observer before it returns;
// an observer set before init (or after an init without context) is called by the next init with a context.
package com.bytedance.applog;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AppLog {
    private static final String TAG = "AppLog";

    private static Context sContext;
    private static InitConfig sConfig;
    private static IOaidObserver sObserver;

    public static void init(Context context, InitConfig config) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("context or config is null");
        }
        IOaidObserver observer;
        synchronized (AppLog.class) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            sConfig = config;
            observer = sObserver;
        }
        log("init appId: " + config.getAppId() + ", channel: " + config.getChannel());
        if (observer != null) {
            notifyOaid(observer);
        }
    }

    public static void setOaidObserver(IOaidObserver observer) {
        boolean loaded;
        synchronized (AppLog.class) {
            sObserver = observer;
            loaded = sContext != null;
        }
        if (observer != null && loaded) {
            notifyOaid(observer);
        }
    }

    private static void notifyOaid(IOaidObserver observer) {
        String oaid = deviceOaid(sContext);
        log("oaid loaded: " + oaid);
        observer.onOaidLoaded(new IOaidObserver.Oaid(oaid));
    }

    /**
     * 本机稳定的 OAID 替代值：ANDROID_ID（没有时用 Build.FINGERPRINT）生成的 UUID 形式
     */
    private static String deviceOaid(Context context) {
        String seed = null;
        try {
            seed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Log.w(TAG, "ANDROID_ID unavailable", e);
        }
        if (TextUtils.isEmpty(seed)) {
            seed = Build.FINGERPRINT;
        }
        return UUID.nameUUIDFromBytes(("oaid:" + seed).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static void log(String msg) {
        InitConfig config = sConfig;
        if (config != null && config.isLogEnable()) {
            Log.i(TAG, msg);
        }
    }
}
