/*
 * Wraps the NsDeepGuard anti-cheat library. It resolves product and business IDs and an on/off
 * switch from a caller argument, a config cached as JSON in shared preferences, or app metadata,
 * then initializes the library, fetches tokens, sets role info and logs out. Each public entry
 * that needs the library checks isHTInit and, when it is false, runs initHTAntiCheat first and
 * continues in its callback. startPoll schedules executePollTask on a single-thread scheduler and
 * also runs it at once, and each token found goes to the event layer's checkAntiCheat. cancel
 * stops the scheduler, logOut calls cancel before logging out, and failures are caught locally and
 * sent through reportError rather than thrown.
 */
package com.torritor.sy.sdk.core.ht;

import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.talrelor.deepguard.NsDeepGuard;
import com.talrelor.deepguard.NsDeepGuardConfig;
import com.talrelor.deepguard.result.AntiCheatResult;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class SyHTAntiCheatUtil {
    private static final String TAG = "SyHTAntiCheatUtil";
    /**
     * Becomes true only in the NsDeepGuard init callback, on a success or already-initialized
     * code. Later calls use it to choose between going straight to the library or initializing
     * first.
     */
    public static AtomicBoolean isHTInit = new AtomicBoolean(false);
    /**
     * Makes sure only the first startPoll after start-up, or after cancel, registers the repeating
     * task. cancel resets it to false.
     */
    public static AtomicBoolean isStartPoll = new AtomicBoolean(false);
    // 创建定时任务执行器
    private static volatile ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public interface HTAntiCheatInitCallback {
        void onInitResult(boolean success);
    }

    public interface HTAntiCheatTokenCallback {
        void onTokenReceived(AntiCheatResult result);
    }

    /**
     * Parses the cached config JSON into SyHTBean. Returns null when nothing is cached or parsing
     * throws, and each caller treats null as "use defaults".
     */
    public static SyHTBean getSyConfig() {
        try {
            String json = SyGlobalUtils.syUtil().activity().globalSP().getString(SyHtConstants.SP_CACHE_HT_INFO_KEY, null);
            LogUtils.d(TAG, "getSyConfig: json = " + json);
            if (json == null) return null;
            return SyGlobalUtils.syUtil().gson().from(json, SyHTBean.class);
        } catch (Exception e) {
            reportError("getSyConfig", e);
            LogUtils.e(TAG, "getSyConfig failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * 获取产品ID
     */
    private static String getProductId(String productIdNew) {
        // A non-empty argument is returned unchanged. Otherwise a non-empty product ID from the
        // cached config wins over the app metadata value, which defaults to an empty string and
        // then fails isValidConfig.
        String productId = productIdNew;
        try {
            if (TextUtils.isEmpty(productId)) {
                productId = SyGlobalUtils.syUtil().getMetaData(SyHtConstants.META_ANTI_CHEAT_PRODUCT_ID, "");
                SyHTBean syHTBean = getSyConfig();
                if (syHTBean != null && !TextUtils.isEmpty(syHTBean.getYiDunAntiCheatProductId())) {
                    LogUtils.d(TAG, "Using product ID from config: " + SyGlobalUtils.syUtil().gson().toJson(syHTBean));
                    productId = syHTBean.getYiDunAntiCheatProductId();
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "getProductId: e= " + e.getMessage());
        }
        return productId;
    }

    /**
     * 获取业务ID
     */
    private static String getBusinessId(String businessIdNew) {
        // Uses the same order as getProductId, but the config value sits in the nested business ID
        // map. Both the map and its anti-cheating entry must be present and non-empty to override
        // the metadata.
        String businessId = businessIdNew;
        try {
            if (TextUtils.isEmpty(businessId)) {
                businessId = SyGlobalUtils.syUtil().getMetaData(SyHtConstants.META_ANTI_CHEAT_BUSINESS_ID, "");
                SyHTBean syHTBean = getSyConfig();
                if (syHTBean != null && syHTBean.getYiDunBusinessIdMap() != null && !TextUtils.isEmpty(syHTBean.getYiDunBusinessIdMap().getBusinessIdAntiCheating())) {
                    LogUtils.d(TAG, "Using business ID from config: " + SyGlobalUtils.syUtil().gson().toJson(syHTBean));
                    businessId = syHTBean.getYiDunBusinessIdMap().getBusinessIdAntiCheating();
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "getBusinessId: e= " + e.getMessage());
        }
        return businessId;
    }

    /**
     * 获取反加挂风控开关
     */
    private static boolean getAntiCheatRiskControlSwitch() {
        try {
            // Defaults to enabled when no config is cached or reading it throws, so only a cached
            // config can turn the feature off.
            SyHTBean syHTBean = getSyConfig();
            if (syHTBean != null) {
                return syHTBean.getRiskControlAntiCheatSwitch();
            }
            return true;
        } catch (Exception e) {
            Log.d(TAG, "getBusinessId: e= " + e.getMessage());
            return true;
        }
    }

    /**
     * 获取反加挂风控策略时间
     */
    private static long getAntiCheatRiskControlTime() {
        try {
            SyHTBean syHTBean = getSyConfig();
            // The config time is in minutes and is converted to seconds for the scheduler, e.g. 5
            // becomes 300. Zero, negative or missing values fall back to POLLING_TIME_OUT.
            if (syHTBean != null && syHTBean.getYiDunAntiCheatTime() > 0) {
                return syHTBean.getYiDunAntiCheatTime() * 60L;
            }
            return SyHtConstants.POLLING_TIME_OUT;
        } catch (Exception e) {
            Log.d(TAG, "getBusinessId: e= " + e.getMessage());
            return SyHtConstants.POLLING_TIME_OUT;
        }
    }

    /**
     * 配置日志模式
     */
    private static void configureLogging() {
        try {
            // "1".contains(value) is true when the metadata value is "1" or empty, so either one
            // turns on debug logging; the default "0" leaves it off.
            LogUtils.setDebugLogMode("1".contains(SyGlobalUtils.syUtil().getMetaData(SyHtConstants.KEY_HT_LOG_DEBUG, "0")));
        } catch (Exception e) {
            Log.d(TAG, "configureLogging: e = " + e.getMessage());
        }
    }

    /**
     * 检查产品ID是否有效
     */
    private static boolean isValidConfig(String productId, boolean antiCheatSwitch) {
        // Init is attempted only with a non-empty product ID and the switch on.
        return !TextUtils.isEmpty(productId) && antiCheatSwitch;
    }

    /**
     * 初始化反作弊服务
     *
     * @param callback 初始化结果回调（可选）
     */
    public static void initHTAntiCheat(String productId, final HTAntiCheatInitCallback callback) {
        try {
            // When already initialized, success is reported synchronously. The skip and exception
            // paths below also answer synchronously, while a real init answers later from the
            // library callback.
            if (isHTInit.get()) {
                LogUtils.d(TAG, "HT already initialized");
                if (callback != null) callback.onInitResult(true);
                return;
            }
            configureLogging();
            LogUtils.d(TAG, "Initializing AntiCheat, isHTInit=" + isHTInit.get());
            String productIdFinal = getProductId(productId);
            boolean antiCheatSwitch = getAntiCheatRiskControlSwitch();
            if (!isValidConfig(productIdFinal, antiCheatSwitch)) {
                LogUtils.d(TAG, "AntiCheat init skipped: productId=" + productIdFinal + ", riskControlSwitch=" + antiCheatSwitch);
                if (callback != null) {
                    callback.onInitResult(false);
                }
                return;
            }
            LogUtils.d(TAG, "Initiating AntiCheat with productId: " + productIdFinal);
            // The channel falls back to "2" when the metadata is missing, and the same value is
            // sent both as the channel and as CHANNEL_ID extra data.
            String channelId = SyGlobalUtils.syUtil().getMetaData(SyHtConstants.META_FX_CHANNEL_ID, "2");
            String gameId = SyGlobalUtils.syUtil().getMetaData(SyHtConstants.META_FX_GAME_ID, "");
            String appKey = SyGlobalUtils.syUtil().getMetaData(SyHtConstants.META_SY_APP_KEY, "");
            // 创建配置对象并初始化SDK
            NsDeepGuardConfig config = new NsDeepGuardConfig();
            // Passing null forces the business ID lookup from config or metadata, and the result
            // becomes the game key.
            config.setGameKey(getBusinessId(null));
            config.setServerType(1);
            config.setChannel(channelId);
            config.setExtraData("APP_KEY", appKey);
            config.setExtraData("CHANNEL_ID", channelId);
            config.setExtraData("GAME_ID", gameId);
            // isHTInit is set only inside this asynchronous callback. Calls made before it fires
            // still see false, and each of them calls NsDeepGuard.init again.
            NsDeepGuard.init(SyGlobalUtils.syUtil().application(), productIdFinal, (code, message) -> {
                LogUtils.d(TAG, "AntiCheat init result: code=" + code + ", message=" + message);
                try {
                    // An already-initialized code counts as success, so a repeated init still sets
                    // isHTInit.
                    if (code == SyHtConstants.CODE_SUCCESS || code == SyHtConstants.CODE_ALREADY) {
                        isHTInit.set(true);
                        LogUtils.d(TAG, "AntiCheat init success");
                    } else {
                        isHTInit.set(false);
                        reportError("initHTAntiCheat", new SyHTAntiCheatException(
                                "Init failed: code=" + code + ", message=" + message));
                    }
                    if (callback != null) {
                        // The callback gets the flag just written: true on either success code,
                        // false otherwise.
                        callback.onInitResult(isHTInit.get());
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "Error in AntiCheat init callback: " + e.getMessage());
                }
            }, config);
        } catch (Exception e) {
            LogUtils.e(TAG, "Error initializing AntiCheat: e = " + e.getMessage());
            reportError("initHTAntiCheat", e);
            if (callback != null) {
                callback.onInitResult(false);
            }
        }
    }

    /**
     * 定时任务执行
     */
    public static void startPoll() {
        try {
            Log.d(TAG, "startPoll called");
            // The get() short-circuits the common repeated call, and compareAndSet lets only one
            // of several concurrent first callers see true.
            boolean isFirstRun = !isStartPoll.get() && isStartPoll.compareAndSet(false, true);
            // 双重检查确保调度器存在
            if (scheduler == null || scheduler.isShutdown()) {
                synchronized (SyHTAntiCheatUtil.class) {
                    if (scheduler == null || scheduler.isShutdown()) {
                        Log.d(TAG, "startPoll: scheduler == null || scheduler.isShutdown()");
                        scheduler = Executors.newSingleThreadScheduledExecutor();
                    }
                }
            }
            // scheduleWithFixedDelay waits taskTimeOut seconds before its first run. The immediate
            // run comes from the direct executePollTask call below, which happens on every
            // startPoll, not only the first.
            if (isFirstRun) {
                long taskTimeOut = getAntiCheatRiskControlTime();
                Log.i(TAG, "Starting polling schedule pollingTimeOut=" + taskTimeOut);
                // 首次运行：立即执行 + 定时调度
                scheduler.scheduleWithFixedDelay(SyHTAntiCheatUtil::executePollTask,
                        taskTimeOut, // 首次执行延迟
                        taskTimeOut, // 后续执行间隔
                        TimeUnit.SECONDS);
            }
            // 通用执行逻辑
            executePollTask();
        } catch (Exception e) {
            Log.e(TAG, "startPoll: e =" + e.getMessage());
        }
    }

    /**
     * 执行轮询任务
     */
    public static void executePollTask() {
        try {
            Log.i(TAG, "executePollTask: ");
            // A null business ID makes the configured one be used. The callback arrives on the UI
            // thread when a token is requested, or synchronously with null when the request is
            // skipped or init fails.
            getHTAntiCheatToken(SyHtConstants.TOKEN_GET_TIMEOUT, null, result -> {
                try {
                    // Only a non-empty token is forwarded to the event layer's checkAntiCheat.
                    if (result != null && !TextUtils.isEmpty(result.token)) {
                        Log.i(TAG, "AntiCheat token received: " + result.token);
                        SyGlobalUtils.event().checkAntiCheat(result);
                    } else {
                        // getHTAntiCheatToken also returns null when the switch is off, so the
                        // switch is read again to keep that deliberate skip out of error reports.
                        if (getAntiCheatRiskControlSwitch()) {
                            Log.w(TAG, "AntiCheat token is null or empty");
                            String errorMsg = "Token result is null or empty: " + SyGlobalUtils.syUtil().gson().toJson(result);
                            reportError("getHTAntiCheatToken", new SyHTAntiCheatException(errorMsg));
                        } else {
                            Log.i(TAG, "executePollTask: getAntiCheatRiskControlSwitch = false");
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "AntiCheat Error processing token result: " + e.getMessage(), e);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "executePollTask: e =" + e.getMessage());
        }
    }

    /**
     * 获取反作弊令牌
     *
     * @param timeoutMs  获取超时时间（毫秒）
     * @param businessId 业务ID（可选，为空时使用配置的ID）
     * @param callback   获取结果回调
     */
    public static void getHTAntiCheatToken(final int timeoutMs, String businessId, final HTAntiCheatTokenCallback callback) {
        // Skipped requests, failed init and exceptions answer synchronously with null. Library
        // results are posted to the UI handler and passed on by processTokenResult.
        try {
            LogUtils.d(TAG, "Getting HT anti-cheat token");
            String businessIdFinal = getBusinessId(businessId);
            boolean antiCheatSwitch = getAntiCheatRiskControlSwitch();
            // A request needs both a business ID and the switch on. The callback still gets null
            // here, so callers always hear back.
            if (TextUtils.isEmpty(businessIdFinal) || !antiCheatSwitch) {
                LogUtils.d(TAG, "Token request skipped: businessId=" + businessIdFinal + ", riskControlSwitch=" + antiCheatSwitch);
                if (callback != null) {
                    callback.onTokenReceived(null);
                }
                return;
            }
            LogUtils.d(TAG, "Requesting token with businessId: " + businessIdFinal);
            if (isHTInit.get()) {
                LogUtils.d(TAG, "HT is initialized, getting token directly");
                // HT已初始化，直接获取令牌
                NsDeepGuard.getTokenAsync(timeoutMs, businessIdFinal,
                        result -> SyHandler.getUi().post(() -> processTokenResult(result, businessIdFinal, callback)));
            } else {
                LogUtils.d(TAG, "HT not initialized, initializing first");
                // HT未初始化，先初始化再获取令牌
                initHTAntiCheat(null, success -> {
                    if (success) {
                        LogUtils.d(TAG, "HT init success, getting token");
                        NsDeepGuard.getTokenAsync(timeoutMs, businessIdFinal,
                                result -> SyHandler.getUi().post(() -> processTokenResult(result, businessIdFinal, callback)));
                    } else {
                        Log.w(TAG, "HT init failed, cannot get token");
                        if (callback != null) {
                            callback.onTokenReceived(null);
                        }
                    }

                });
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting HT token: " + e.getMessage(), e);
            reportError("getHTAntiCheatToken", e);
            if (callback != null) {
                callback.onTokenReceived(null);
            }
        }
    }

    /**
     * 处理令牌获取结果
     */
    private static void processTokenResult(AntiCheatResult result, String businessId, final HTAntiCheatTokenCallback callback) {
        try {
            // The callback runs before the error check, so it receives failed results too. A null
            // result is passed on but not reported.
            String resultStr = SyGlobalUtils.syUtil().gson().toJson(result);
            LogUtils.d(TAG, "Token result: " + resultStr);
            if (callback != null) {
                callback.onTokenReceived(result);
            }
            // Non-success codes are reported with the business ID and the full serialized result.
            if (result != null && result.code != SyHtConstants.CODE_SUCCESS) {
                reportError("getHTAntiCheatToken", new SyHTAntiCheatException("Token retrieval error: businessId = " + businessId + "==" + resultStr));
            }
        } catch (Exception e) {
            Log.e(TAG, "Error processing token result: " + e.getMessage(), e);
            reportError("processTokenResult", e);
        }
    }

    /**
     * 设置角色信息
     */
    public static void setRoleInfo(RoleMessage roleMessage, String businessId) {
        try {
            // This path has no callback, so skipped and failed cases are only logged.
            if (roleMessage == null) {
                LogUtils.w(TAG, "RoleMessage is null, skipping setRoleInfo");
                return;
            }
            LogUtils.d(TAG, "Setting role info");
            String businessIdFinal = getBusinessId(businessId);
            boolean antiCheatSwitch = getAntiCheatRiskControlSwitch();
            if (TextUtils.isEmpty(businessIdFinal) || !antiCheatSwitch) {
                LogUtils.d(TAG, "Set role info skipped: businessId=" + businessIdFinal + ", riskControlSwitch=" + antiCheatSwitch);
                return;
            }
            LogUtils.d(TAG, "Setting role info with businessId: " + businessIdFinal);
            if (isHTInit.get()) {
                LogUtils.d(TAG, "HT initialized, setting role info directly");
                setRoleInfoInternal(businessIdFinal, roleMessage);
            } else {
                LogUtils.d(TAG, "HT not initialized, initializing first");
                initHTAntiCheat(null, success -> {
                    if (success) {
                        LogUtils.d(TAG, "HT init success, setting role info");
                        setRoleInfoInternal(businessIdFinal, roleMessage);
                    } else {
                        Log.w(TAG, "HT init failed, cannot set role info");
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "Error setting role info: " + e.getMessage(), e);
            reportError("setRoleInfo", e);
        }
    }

    /**
     * 内部设置角色信息方法
     */
    private static void setRoleInfoInternal(String businessId, RoleMessage roleMessage) {
        try {
            // Extra data sent with the role, as a JSON string holding the app key, SDK version and
            // game version name.
            JSONObject customData = new JSONObject();
            customData.put("AppKey", SyGlobalUtils.syUtil().appKey());
            customData.put("SdkVersion", SyGlobalUtils.syUtil().getSdkVersion());
            customData.put("GameVersion", SyGlobalUtils.syUtil().getAppVersionName());
            // The user ID is passed as text, and the server ID goes through Utils.getValue with 0
            // as its fallback argument.
            NsDeepGuard.setRoleInfo(
                    businessId,
                    roleMessage.getRoleId(),
                    roleMessage.getRoleName(),
                    String.valueOf(roleMessage.getUserId()),
                    roleMessage.getServerName(),
                    Utils.getValue(roleMessage.getServerId(), 0),
                    customData.toString()
            );
        } catch (JSONException e) {
            Log.e(TAG, "JSON error while setting role info: " + e.getMessage(), e);
            reportError("setRoleInfoInternal", e);
        }
    }

    /**
     * 退出登录
     */
    public static void logOut() {
        try {
            // Polling stops first so that no scheduled token request runs after logout. cancel may
            // block this thread for up to five seconds while the scheduler finishes.
            cancel();
            if (isHTInit.get()) {
                LogUtils.d(TAG, "Logging out from HT");
                NsDeepGuard.logOut();
            } else {
                LogUtils.d(TAG, "HT not initialized, initializing before logout");
                // NsDeepGuard.logOut needs an initialized HT, so initialization is attempted first.
                // If it fails, logout is skipped.
                initHTAntiCheat(null, success -> {
                    if (success) {
                        LogUtils.d(TAG, "HT init success, logging out");
                        NsDeepGuard.logOut();
                    } else {
                        Log.w(TAG, "HT init failed, cannot logout");
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "Error during logout: " + e.getMessage(), e);
            reportError("logOut", e);
        }
    }

    /**
     * 释放资源
     */
    public static void cancel() {
        try {
            Log.d(TAG, "cancel: ");
            // Reset before shutdown so that the next startPoll registers a fresh repeating task.
            isStartPoll.set(false);
            if (scheduler != null && !scheduler.isShutdown()) {
                scheduler.shutdown();
                try {
                    // Waits up to five seconds for a running poll, then interrupts it with
                    // shutdownNow.
                    if (!scheduler.awaitTermination(5, TimeUnit.SECONDS)) {
                        scheduler.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    scheduler.shutdownNow();
                    // 恢复中断状态
                    Thread.currentThread().interrupt();
                }
                // Cleared so that startPoll creates a new scheduler instead of reusing the
                // shut-down one.
                scheduler = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error destroying resources: " + e.getMessage(), e);
        }
    }

    /**
     * 错误上报
     */
    public static void reportError(String where, Exception exception) {
        // The tag is a fixed prefix, then TAG and the call site, e.g. "SyHTAntiCheatUtil:logOut"
        // after the prefix. A null exception is still passed to the event layer but skips the
        // local error log.
        String reportTag = "反外挂：" + TAG + ":" + where;
        SyGlobalUtils.event().throwErr(reportTag, exception, () -> LogUtils.d(TAG, "Error reported: " + where));
        if (exception != null) {
            LogUtils.e(TAG, "Reported error [" + where + "]: " + exception.getMessage());
        }
    }

    /**
     * Lets failures that the library reports as codes, not exceptions, go through reportError and
     * the event layer.
     */
    public static class SyHTAntiCheatException extends SyException {
        public SyHTAntiCheatException(String message) {
            super(message);
        }

        public SyHTAntiCheatException(String message, Throwable cause) {
            super(message, cause);
        }

        public SyHTAntiCheatException(Throwable cause) {
            super(cause);
        }
    }
}
