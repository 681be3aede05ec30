/*
 * Holds one shared CpsFactory behind static entry points; the object is created when the class
 * loads, and the class also implements the platform activation report. active checks a flag in the
 * global SharedPreferences, claims an in-process guard, builds an SyActiveReq from app, device and
 * network details, and enqueues it. A response stores the flag so later calls return at once, and
 * a failure releases the guard so a later call can retry. Register and login events are only
 * logged.
 */
package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.torritor.sy.sdk.core.AbstractSySDKFactory;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.entity.SyActiveReq;
import com.torritor.sy.sdk.core.plugin.cps.CpsLoginSuccess;
import com.torritor.sy.sdk.core.plugin.cps.CpsRegisterSuccess;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;

/**
 * CPS 插件入口。本包未集成投放渠道的 CPS 插件，只有平台自身的激活上报（/data/attribute）
 */
public class Cps {
    private static final String TAG = "sy-cps";
    /**
     * Stored as true in the global SharedPreferences once activation succeeds, and checked before
     * each attempt.
     */
    public static final String SP_ACTIVE_REPORT_STATE = "sy-active-report-state";
    /**
     * getBaseCpsInvoke and singleInstance both return this same object.
     */
    private static final CpsFactory INSTANCE = new BaseCps();

    public static CpsFactory getBaseCpsInvoke() {
        return INSTANCE;
    }

    public static CpsFactory singleInstance() {
        return INSTANCE;
    }

    public static void init(Activity activity) {
        INSTANCE.init(activity);
    }

    /**
     * The factory is passed where a UtilFactory is expected, so AbstractSySDKFactory must be
     * assignable to UtilFactory.
     */
    public static void active(Activity activity, AbstractSySDKFactory factory) {
        INSTANCE.active(activity, factory);
    }

    /**
     * 平台激活：每台设备成功上报一次，成功后记录在 sy-active-report-state
     */
    private static class BaseCps extends PluginLifecycle implements CpsFactory {
        BaseCps() {
            super(TAG);
        }

        /**
         * True while a request is claimed. It is released only on failure, because after success
         * the stored flag already stops further attempts.
         */
        private final AtomicBoolean activating = new AtomicBoolean(false);

        @Override
        public void initApplication(Application application) {
            Log.d(TAG, "initApplication");
        }

        @Override
        public void init(Activity activity) {
            Log.d(TAG, "init");
        }

        @Override
        public void active(Activity activity, UtilFactory utilFactory) {
            // The stored flag is checked first, so an activated device never claims the guard;
            // compareAndSet lets only one of two overlapping calls go on.
            if (utilFactory.activity().globalSP().getBoolean(SP_ACTIVE_REPORT_STATE, false)
                    || !activating.compareAndSet(false, true)) {
                return;
            }
            SyActiveReq req = new SyActiveReq()
                    .setWhat("active")
                    .setAppKey(utilFactory.base().appKey())
                    .setAppId(utilFactory.base().appKey())
                    .setChannelId(utilFactory.base().channelId())
                    .setBundleId(activity.getPackageName())
                    .setDeviceType(Build.MODEL)
                    .setDeviceBrand(Build.BRAND)
                    .setOs("android")
                    .setOsVersion(Build.VERSION.RELEASE)
                    .setNetwork(utilFactory.http().netWorkType())
                    .setOp(utilFactory.http().getOperator())
                    .setInIp(utilFactory.base().ip())
                    .setUuid(utilFactory.base().localUUID())
                    .setAndroidId(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID))
                    .setImei(utilFactory.base().imei())
                    .setOaid(utilFactory.base().oaid());
            // Enqueued asynchronously, so this method returns before the outcome is known, and the
            // guard stays held meanwhile.
            utilFactory.http().log().active(req).enqueue(new EntityCallback<ResponseBody>() {
                @Override
                public void onResponse(ResponseBody body) {
                    utilFactory.activity().globalSP().edit().putBoolean(SP_ACTIVE_REPORT_STATE, true).apply();
                    Log.i(TAG, "active success");
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    // Runs the base callback's failure handling, then releases the guard so the
                    // next call to active retries.
                    super.onFailure(call, t);
                    activating.set(false);
                }
            });
        }

        @Override
        public void activeForPermCheck(Activity activity) {
            // Uses the SDK-wide UtilFactory from SyGlobalUtils instead of one supplied by the
            // caller.
            active(activity, SyGlobalUtils.syUtil());
        }

        @Override
        public void registerSuccess(CpsRegisterSuccess registerSuccess) {
            Log.d(TAG, "registerSuccess: " + registerSuccess.getUserId());
        }

        @Override
        public void loginSuccess(CpsLoginSuccess loginSuccess) {
            Log.d(TAG, "loginSuccess: " + loginSuccess.getUserId());
        }

        @Override
        public void patchOrder() {
        }

        @Override
        public void reportGameBehaviorEvent(HashMap<String, Object> eventMap) {
        }

        @Override
        public void reportedData(Report type, RoleMessage data) {
        }
    }
}
