package com.torritor.sy.sdk.plugin.custom.oaid;

import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.torritor.auto.service.SingleInstance;
import com.torritor.sy.sdk.core.listener.RequestOAIDCallback;
import com.torritor.sy.sdk.core.plugin.custom.oaid.AbstractCustomOaidPlugin;
import com.torritor.sy.sdk.core.plugin.custom.oaid.CustomOaid;
import com.kwai.monitor.log.TurboAgent;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用于提供自定义 OAID 获取逻辑的实现类。
 * 该类通过监听外部组件（如 TikTok & Kuaishou SDK）提供 OAID。
 */
@SingleInstance(implPackageName = "com.torritor.sy.sdk.core.plugin.custom.oaid", implSimpleName = "CustomOaidPlugin",
        packageName = "com.torritor.sy.sdk.plugin.custom.oaid", name = "CustomOaidPluginSingle")
public class CustomOaidImpl extends AbstractCustomOaidPlugin {

    // 用于标识是否已经拦截了 OAID 获取
    private final AtomicBoolean isOAIDIntercept = new AtomicBoolean(false);
    // 用于标识是否已请求并设置了第三方 SDK 参数
    private final AtomicBoolean requestOAIDParams = new AtomicBoolean(false);
    // 用于标识是否已通知 OAID 回调
    private final AtomicBoolean callBackNotify = new AtomicBoolean(false);

    // TikTok SDK 的 App ID
    private String mTTId = "";
    // TikTok SDK 的渠道 ID
    private String mChannelId = "";
    // 控制 Kuaishou SDK OAID 的开关
    private String mKsSwitch = "";
    // 默认空值标识
    public static final String DEFAULT_EMPTY = "null";

    // 存储已通知给回调的 OAID 值，避免重复通知
    private String lastNotifiedOaid = "";

    // 用于接收 OAID 结果的回调接口
    private RequestOAIDCallback mCallback;

    /**
     * Always returns true. Only the first accepted call stores its callback; later calls, or calls
     * made while the application is unavailable, change nothing.
     */
    @Override
    public boolean oaidIntercept(RequestOAIDCallback callback) {
        logInfo("CustomOaidImpl oaidIntercept");
        // 判断是否已经拦截了 OAID 请求
        if (isOAIDIntercept.get() || utilFactory == null || utilFactory.application() == null) {
            return true;
        }

        // 记录回调接口
        this.mCallback = callback;
        // 标记已记录
        isOAIDIntercept.set(true);
        // 尝试获取OAID
        getOAIDInit();

        return true;
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && isCustomOaidSupported();
    }

    /**
     * 获取 OAID 的初始化方法。
     * 此方法会尝试从 Kuaishou 和 TikTok 获取 OAID。
     * 如果设置了拦截并且已请求参数，则会获取 OAID。
     */
    private void getOAIDInit() {
        // oaidIntercept and setTTParams can arrive in either order. Whichever sets its flag second
        // passes this check, and the lock keeps the check and both registrations together.
        synchronized (this) {
            // 判断是否已拦截并请求了参数
            if (!isOAIDIntercept.get() || !requestOAIDParams.get()) {
                return;
            }
            // 尝试从 Kuaishou 获取 OAID
            try {
                // Each source has its own try block, so an exception from Kuaishou still lets the
                // TikTok observer be registered.
                getKsOAID();
            } catch (Exception e) {
                logInfo("ks oaidIntercept 获取异常");
                e.printStackTrace();
            }

            // 尝试从 TikTok 获取 OAID
            try {
                getTtOAID();
            } catch (Exception e) {
                logInfo("tt oaidIntercept 获取异常");
                e.printStackTrace();
            }
        }
    }

    /**
     * 从 TikTok 获取 OAID
     */
    private void getTtOAID() {
        // 如果 TikTok 配置参数未设置，跳过初始化
        if (TextUtils.isEmpty(mTTId) || mTTId.equals(DEFAULT_EMPTY)) {
            return;
        }

        InitConfig config = new InitConfig(mTTId, mChannelId);
        config.setUriConfig(0);
        config.setEnablePlay(false);
        config.setImeiEnable(false);
        config.setMacEnable(false);
        config.setAutoTrackEnabled(false);
        config.setAndroidIdEnabled(false);
        config.setLogEnable(true);

        // An init failure is ignored and the OAID observer below is still registered.
        try {
            // 初始化 TikTok SDK
            AppLog.init(utilFactory.activity().getCurrentValidActivity(), config);
        } catch (Exception ignored) {
        }

        logInfo("getThirdOaid tt Oaid start");

        // 监听 TikTok OAID 变更
        AppLog.setOaidObserver(oaid -> {
            String ttOaid = oaid.id;
            logInfo("getThirdOaid ttOaid: " + ttOaid);
            // The raw value is cached even when invalid; the callback gets the "null" marker
            // instead.
            utilFactory.activity().putSp("cache_tt_oaid", ttOaid);
            notifyCallback(CustomOaid.isOAIDValid(ttOaid) ? ttOaid : DEFAULT_EMPTY);

        });
    }

    /**
     * 从 Kuaishou 获取 OAID
     */
    private void getKsOAID() {
        // 如果 Kuaishou OAID 开关未开启或设置无效，跳过初始化
        if (TextUtils.isEmpty(mKsSwitch) || !"1".equals(mKsSwitch)) {
            return;
        }

        logInfo("getThirdOaid ks Oaid start");

        // 注册 Kuaishou OAID 监听器
        TurboAgent.registerOAIDListener(utilFactory.application(), oaid -> {
            logInfo("ks oaid:" + oaid);
            // 将获取的 OAID 存储到 SP 中
            utilFactory.activity().putSp("cache_ks_oaid", oaid);

            // 通知回调 OAID 值
            notifyCallback(CustomOaid.isOAIDValid(oaid) ? oaid : DEFAULT_EMPTY);
        });
    }

    @Override
    public void setTTParams(String ttId, String channelId, String ksSwitch) {
        // 如果参数已请求过，直接返回
        if (requestOAIDParams.get()) {
            // Parameters are fixed by the first call; every later call returns here, so the first
            // values win.
            return;
        }

        // 设置参数，不能为空的情况下使用默认空值
        mTTId = TextUtils.isEmpty(ttId) ? DEFAULT_EMPTY : ttId;
        mChannelId = TextUtils.isEmpty(channelId) ? DEFAULT_EMPTY : channelId;
        mKsSwitch = TextUtils.isEmpty(ksSwitch) ? DEFAULT_EMPTY : ksSwitch;

        logInfo("设置参数 tt_id: " + mTTId + ", channelId: " + mChannelId + ", ksSwitch: " + mKsSwitch);

        // 标记已请求参数
        requestOAIDParams.set(true);

        try {
            // 尝试获取 OAID
            getOAIDInit();
        } catch (Exception e) {
            logInfo("setTTParams Error");
            e.printStackTrace();
        }
    }

    /**
     * 通知 OAID 回调结果。
     * 如果已经通知过，且新 OAID 无效或之前已通知过有效 OAID，则不再通知。
     *
     * @param oaid OAID 值
     */
    private void notifyCallback(String oaid) {
        synchronized (this) {
            // 已通知过时，仅当新 OAID 有效且之前通知的 OAID 无效才再次通知
            if (callBackNotify.get() && (!CustomOaid.isOAIDValid(oaid) || CustomOaid.isOAIDValid(lastNotifiedOaid))) {
                return;
            }

            // 更新最后通知的 OAID 值
            lastNotifiedOaid = oaid;
            // 标记已通知
            callBackNotify.set(true);

            // 如果回调不为空，通知回调 OAID
            if (mCallback != null) {
                // Runs while holding the lock, on the thread of whichever listener delivered the
                // value.
                mCallback.invoke(oaid);
            } else {
                // Lookups start only after the callback is stored, so this is reached only when
                // oaidIntercept was given null.
                logInfo("mCallback is null, cannot notify OAID result");
            }
        }
    }
    // ------------------- 私有辅助方法 -------------------

    private boolean isCustomOaidSupported() {
        return true;
    }

    @Override
    public String getPluginName() {
        return "CustomOaid";
    }

    @Override
    public int getPriority() {
        return 10;
    }
}
