/*
 * Wraps the NsDeepGuard anti-cheat SDK for initialization, token requests and logout. A config
 * bean is cached as JSON in shared preferences by setSyConfig and read back by getSyConfig.
 * Product and business IDs come from the caller, or else from metadata overridden by non-empty
 * cached config values. The static isHTInit flag is shared state: initHTProtect sets it from the
 * SDK's asynchronous init callback. getHTProtectToken and logOut check the flag and, when it is
 * false, run initHTProtect first and continue only on success. Failures are logged and sent
 * through reportError instead of being thrown to callers.
 */
package com.torritor.sy.sdk.core.ht;

import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.talrelor.deepguard.NsDeepGuard;
import com.talrelor.deepguard.NsDeepGuardConfig;
import com.talrelor.deepguard.result.AntiCheatResult;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 反作弊 SDK(NsDeepGuard)的初始化、token 获取与登出工具类
 */
public class SyHTProtectUtil {
    private static final String TAG = "SyHTProtectUtil";
    /**
     * Set true only when the SDK init callback reports CODE_SUCCESS or CODE_ALREADY, and set false
     * for any other code; it stays false until that callback runs.
     */
    public static AtomicBoolean isHTInit = new AtomicBoolean(false);

    private static void configureLogging() {
        try {
            // Debug mode is on when the metadata value is contained in "1", so "1" enables it and
            // the default "0" leaves it off.
            boolean debugEnabled = "1".contains(SyGlobalUtils.syUtil()
                    .getMetaData(SyHtConstants.KEY_HT_LOG_DEBUG, "0"));
            LogUtils.setDebugLogMode(debugEnabled);
        } catch (Exception e) {
            Log.d(TAG, "configureLogging: e = " + e.getMessage());
        }
    }


    public static void setSyConfig(SyHTBean syConfig) {

        // Stores the whole bean as JSON under SP_CACHE_HT_INFO_KEY and then reapplies log
        // settings; a failure is reported, not rethrown.
        try {
            LogUtils.d(TAG, "setSyConfig: " + SyGlobalUtils.syUtil().gson().toJson(syConfig));
            SyGlobalUtils.syUtil().activity().putSp(SyHtConstants.SP_CACHE_HT_INFO_KEY,
                    SyGlobalUtils.syUtil().gson().toJson(syConfig));
            configureLogging();
        } catch (Exception e) {
            reportError("setSyConfig：", new SyHTProtectException(e));
            LogUtils.d(TAG, "setSyConfig: e= " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static SyHTBean getSyConfig() {

        try {
            String syConfigJson = SyGlobalUtils.syUtil().activity().globalSP().getString(SyHtConstants.SP_CACHE_HT_INFO_KEY, null);
            LogUtils.d(TAG, "getSyConfig: json = " + syConfigJson);
            // Null here means nothing has been cached yet; callers then fall back to metadata
            // values.
            if (syConfigJson == null) return null;
            return SyGlobalUtils.syUtil().gson().from(syConfigJson, SyHTBean.class);
        } catch (Exception e) {
            reportError("getSyConfig：", new SyHTProtectException(e));
            LogUtils.d(TAG, "getSyConfig: e= " + e.getMessage());
            e.printStackTrace();
        }
        return null;


    }

    private static String getProductId(String defaultProductId) {
        // A non-empty caller value is returned untouched; otherwise the config ID replaces the
        // metadata ID when it is non-empty. For example, caller null, metadata "A", config "B"
        // gives "B", and an empty config value gives "A".
        String productId = defaultProductId;
        if (TextUtils.isEmpty(productId)) {
            productId = SyGlobalUtils.syUtil().getMetaData(SyHtConstants.META_HT_PRODUCT_ID, "");
            SyHTBean syConfig = getSyConfig();
            if (syConfig != null && !TextUtils.isEmpty(syConfig.getYiDunProductId())) {
                LogUtils.d(TAG, "Using product ID from config: " + SyGlobalUtils.syUtil().gson().toJson(syConfig));
                productId = syConfig.getYiDunProductId();
            }
        }
        return productId;
    }

    private static String getBusinessId(String defaultBusinessId) {
        String businessId = defaultBusinessId;
        // Same precedence as getProductId: caller value, then the config's register business ID if
        // non-empty, else the WX_HT_BUSINESS_ID_REGISTER metadata value.
        if (TextUtils.isEmpty(businessId)) {
            businessId = SyGlobalUtils.syUtil().getMetaData(SyHtConstants.WX_HT_BUSINESS_ID_REGISTER, "");
            SyHTBean syConfig = getSyConfig();

            if (syConfig != null && syConfig.getYiDunBusinessIdMap() != null) {
                String ydBusinessId = syConfig.getYiDunBusinessIdMap().getBusinessIdRegister();

                if (!TextUtils.isEmpty(ydBusinessId)) {
                    LogUtils.d(TAG, "Using business ID from config: " + SyGlobalUtils.syUtil().gson().toJson(syConfig));
                    businessId = ydBusinessId;
                }
            }
        }

        return businessId;
    }


    private static boolean getRiskControlSwitch() {
        // Defaults to true, so a missing config or a read error leaves risk control on; only a
        // cached config whose switch is false turns it off.
        boolean riskControlSwitch = true;
        try {
            SyHTBean syConfig = getSyConfig();
            if (syConfig != null) {
                riskControlSwitch = syConfig.getRiskControlSwitch();
            }
        } catch (Exception e) {
            Log.d(TAG, "getRiskControlSwitch: e =" + e.getMessage());

        }
        return riskControlSwitch;
    }

    private static boolean isValidConfig(String productId, boolean riskControlSwitch) {
        // Both an ID and an enabled switch are required; an empty ID or a false switch skips the
        // SDK entirely.
        return !TextUtils.isEmpty(productId) && riskControlSwitch;
    }

    /**
     * 初始化反作弊 SDK，已初始化时直接回调结果
     */
    public static void initHTProtect(String defaultProductId, HTInitCallback callback) {
        try {
            // Already initialized: the callback fires synchronously with true and no SDK call is
            // made.
            if (isHTInit.get()) {
                if (callback != null) callback.onInitResult(isHTInit.get());
                LogUtils.d(TAG, "initHTProtect: -->0  已经初始化成功");
                return;
            }

            configureLogging();
            LogUtils.d(TAG, "initHTProtect -->1 == isHTInit =" + isHTInit.get());

            // The parameter is overwritten with the resolved ID so the catch block below reports
            // the resolved value when the failure happens later.
            defaultProductId = getProductId(defaultProductId);
            String productId = defaultProductId;
            boolean riskControlSwitch = getRiskControlSwitch();
            if (isValidConfig(productId, riskControlSwitch)) {
                LogUtils.d(TAG, "initHTProtect -->4 productId = " + productId);
                String channel = SyGlobalUtils.syUtil().getMetaData(SyHtConstants.META_FX_CHANNEL_ID, "2");
                String fxGameId = SyGlobalUtils.syUtil().getMetaData(SyHtConstants.META_FX_GAME_ID, "");
                String syAppKey = SyGlobalUtils.syUtil().getMetaData(SyHtConstants.META_SY_APP_KEY, "");


                NsDeepGuardConfig config = new NsDeepGuardConfig();
                // The game key is the register business ID resolved from metadata or config, not
                // the product ID passed to init.
                config.setGameKey(getBusinessId(null));
                config.setServerType(1);
                config.setChannel(channel);
                config.setExtraData(SyHtConstants.META_FX_CHANNEL_ID, channel);
                config.setExtraData(SyHtConstants.META_FX_GAME_ID, fxGameId);
                config.setExtraData(SyHtConstants.META_SY_APP_KEY, syAppKey);
                // Init is asynchronous: this method can return, and log the flag below, before the
                // lambda runs and sets isHTInit.
                NsDeepGuard.init(SyGlobalUtils.syUtil().application(),
                        productId,
                        (int code, String codeStr) -> {
                            LogUtils.d(TAG, "initHTProtect:-->5  ->初始化结果：code ==" + code + " --codeStr ==:" + codeStr);
                            try {
                                // An "already initialized" code counts as success, so repeated
                                // init attempts still mark the flag true.
                                if (SyHtConstants.CODE_SUCCESS == code || SyHtConstants.CODE_ALREADY == code) {
                                    isHTInit.set(true);
                                } else {
                                    isHTInit.set(false);
                                    reportError("initHTProtect：productId =" + productId,
                                            new SyHTProtectException("初始化失败：code ==" + code + "----> codeStr ==:" + codeStr));
                                }
                                // The callback receives the flag just written, so it matches the
                                // code handled above.
                                if (callback != null) callback.onInitResult(isHTInit.get());
                            } catch (Exception e) {
                                LogUtils.e(TAG, "initHTProtect: -->6 ->e =" + e.getMessage());
                                e.printStackTrace();
                            }
                        },
                        config
                );
            } else {
                LogUtils.d(TAG, "initHTProtect: -->7 ->productId = " + productId + "==riskControlSwitch==" + riskControlSwitch);
                // With an invalid config the SDK is never called and the callback gets the current
                // flag, which is normally false here.
                if (callback != null) callback.onInitResult(isHTInit.get());
            }
        } catch (Exception e) {
            // The callback still gets the current flag on an unexpected exception, so callers
            // waiting on it are not left hanging.
            if (callback != null) callback.onInitResult(isHTInit.get());
            reportError("initHTProtect：productId =" + defaultProductId,
                    new SyHTProtectException(e));
            LogUtils.e(TAG, "initHTProtect: -->8 ->e =" + e.getMessage());
            e.printStackTrace();
        }
        Log.d(TAG, "initHTProtect: -->9 is==isHTInit= " + isHTInit);
    }

    /**
     * 获取Token值
     *
     * @param timeoutMs            原样传给 NsDeepGuard.getTokenAsync 的参数
     * @param ydBusinessId         易盾业务id
     * @param tokenCallback        回调值，只回调一次
     */

    public static void getHTProtectToken(int timeoutMs, String ydBusinessId, HTTokenCallback tokenCallback) {
        // 只交付第一个结果：令牌或 null，超时兜底不再覆盖已到的令牌
        AtomicBoolean delivered = new AtomicBoolean(false);
        // The guard is created per call, so concurrent token requests each deliver once. A null
        // callback makes every delivery below a no-op.
        HTTokenCallback onceCallback = tokenCallback == null ? null : result -> {
            if (delivered.compareAndSet(false, true)) tokenCallback.onTokenReceived(result);
        };
        try {
            LogUtils.d(TAG, "getHTProtectToken -->1");
            // Validation here uses the resolved business ID, not the product ID that initHTProtect
            // checks.
            ydBusinessId = getBusinessId(ydBusinessId);
            String finalYdBusinessId = ydBusinessId;
            boolean riskControlSwitch = getRiskControlSwitch();
            if (isValidConfig(finalYdBusinessId, riskControlSwitch)) {
                LogUtils.d(TAG, "getHTProtectToken -->3 finalYdBusinessId = " + finalYdBusinessId);
                if (isHTInit.get()) {
                    LogUtils.d(TAG, "getHTProtectToken:--> 4");
                    // The SDK result is posted to the UI handler before delivery. A non-success
                    // code is still passed to the caller and then reported.
                    NsDeepGuard.getTokenAsync(timeoutMs,
                            finalYdBusinessId,
                            result ->
                                    SyHandler.getUi().post(() -> {
                                        try {
                                            String antiCheatResult = SyGlobalUtils.syUtil().gson().toJson(result);
                                            LogUtils.d(TAG, "getHTProtectToken: token 获取结果：--> 5 == antiCheatResult = " + antiCheatResult);
                                            if (onceCallback != null)
                                                onceCallback.onTokenReceived(result);

                                            if (SyHtConstants.CODE_SUCCESS != result.code) {
                                                reportError("getHTProtectToken：--> 6 ydBusinessId =" + finalYdBusinessId,
                                                        new SyHTProtectException("获取token异常：antiCheatResult =" + antiCheatResult));
                                            }
                                        } catch (Exception e) {
                                            reportError("getHTProtectToken：ydBusinessId =" + finalYdBusinessId, e);
                                            LogUtils.e(TAG, "getHTProtectToken: -->7 e =" + e.getMessage());
                                            e.printStackTrace();
                                        }
                                    })
                    );
                } else {
                    LogUtils.d(TAG, "getHTProtectToken: -->8");
                    // Passing null lets initHTProtect resolve the product ID itself; a token is
                    // requested only if init succeeds, otherwise null is delivered.
                    initHTProtect(null, isInitSuccess -> {
                        if (isInitSuccess) {
                            LogUtils.d(TAG, "getHTProtectToken:-->9");
                            NsDeepGuard.getTokenAsync(timeoutMs,
                                    finalYdBusinessId,
                                    result ->
                                            SyHandler.getUi().post(() -> {
                                                try {
                                                    String antiCheatResult = SyGlobalUtils.syUtil().gson().toJson(result);
                                                    LogUtils.d(TAG, "getHTProtectToken: token 获取结果：-->10 == antiCheatResult = " + antiCheatResult);
                                                    if (onceCallback != null)
                                                        onceCallback.onTokenReceived(result);

                                                    if (SyHtConstants.CODE_SUCCESS != result.code) {
                                                        reportError("getHTProtectToken：ydBusinessId =" + finalYdBusinessId,
                                                                new SyHTProtectException("获取token异常：antiCheatResult =" + antiCheatResult));
                                                    }
                                                } catch (Exception e) {
                                                    reportError("getHTProtectToken：ydBusinessId =" + finalYdBusinessId, e);
                                                    LogUtils.e(TAG, "getHTProtectToken:-->11  e=" + e.getMessage());

                                                    e.printStackTrace();
                                                }
                                            })
                            );
                        } else {
                            // The init failure delivers null at once; the fallback scheduled below
                            // then finds the guard already set and does nothing.
                            if (onceCallback != null)
                                onceCallback.onTokenReceived(null);
                            LogUtils.d(TAG, "getHTProtectToken: -->12 isInitSuccess = false");
                        }
                    });
                }
            } else {
                if (onceCallback != null)
                    onceCallback.onTokenReceived(null);
                LogUtils.d(TAG, "getHTProtectToken: -->13 finalYdBusinessId =" + finalYdBusinessId + " == riskControlSwitch = " + riskControlSwitch);
            }

            // Fallback: after 4000 ms the callback receives null if no result has arrived yet.
            SyHandler.get().postDelayed(() -> {
                // The fallback is scheduled on every path that reaches here, and its delay counts
                // from this call, including any init time. If the SDK answers at 3000 ms, the
                // token wins and the 4000 ms null is dropped. If it answers at 5000 ms, the caller
                // already got null and the late token is discarded.
                LogUtils.d(TAG, "getHTProtectToken:-->14");
                if (onceCallback != null) onceCallback.onTokenReceived(null);
            }, SyHtConstants.TOKEN_DELAY_TIMEOUT);
        } catch (Exception e) {
            // An exception before the fallback is scheduled delivers null right away, so the
            // caller still gets exactly one result.
            if (onceCallback != null) onceCallback.onTokenReceived(null);
            reportError("getHTProtectToken：ydBusinessId =" + ydBusinessId,
                    e);
            LogUtils.e(TAG, "getHTProtectToken:-->15" + e.getMessage());
            e.printStackTrace();
        }

    }


    /**
     * 退出登录或账号注销时调用
     */

    public static void logOut() {
        try {
            // When not initialized, logout waits for init; if init fails, no logout happens and
            // nothing is reported.
            if (isHTInit.get()) {
                LogUtils.d(TAG, "logOut: 1");
                NsDeepGuard.logOut();
            } else {
                LogUtils.d(TAG, "logOut: 2");
                initHTProtect(null, isInitSuccess -> {
                    if (isInitSuccess) {
                        LogUtils.d(TAG, "logOut: 3");
                        NsDeepGuard.logOut();
                    }
                });
            }
        } catch (Exception e) {
            reportError("logOut", e);
            LogUtils.e(TAG, "logOut: 4" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Forwards every error to the event component with the operation name prefixed; the completion
     * lambda only logs. The null check guards only the local logging.
     */
    private static void reportError(String operation, Exception e) {
        SyGlobalUtils.event().throwErr("SyHTProtectUtil:" + operation,
                e,
                () -> LogUtils.d(TAG, "throwErr->finish: "));
        if (e != null) {
            LogUtils.e(TAG, "reportError: e=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The callback may run synchronously inside initHTProtect or later from the SDK's init
     * callback.
     */
    public interface HTInitCallback {
        void onInitResult(boolean success);
    }

    /**
     * A null argument means no token: invalid config, init failure, an exception or the fallback
     * timeout. Via the once-wrapper it fires at most once per request.
     */
    public interface HTTokenCallback {
        void onTokenReceived(AntiCheatResult antiCheatResult);
    }

    /**
     * Gives errors from this class a distinct type when passed to reportError, wrapping either a
     * message or a caught cause.
     */
    public static class SyHTProtectException extends SyException {

        public SyHTProtectException(String message) {
            super(message);
        }

        public SyHTProtectException(String message, Throwable e) {
            super(message, e);
        }

        public SyHTProtectException(Throwable e) {
            super(e);
        }
    }
}
