/*
 * Base class for a game SDK factory that sets up shared services and sends interface calls to the
 * app-market and CPS plugins through one SDKInvocationHandler. The Application overload of init
 * stores the Application, sets up error handling, the database, the image loader, the plugins and
 * the web request addresses. The Activity overload syncs the OAID before activation reports, runs
 * the registered init callback and starts the behaviour report and protection checks. isInit is
 * set only inside that init callback, and getSDkInfo fails until it is set. Most interface methods
 * are empty hooks for subclasses.
 */
package com.torritor.sy.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.torritor.android.util.picture.loader.SyIMG;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.entity.WebUrlSuffix;
import com.torritor.sy.sdk.core.exception.SyFunctionException;
import com.torritor.sy.sdk.core.factory.AbstractSDKFactory;
import com.torritor.sy.sdk.core.factory.ActivityLifecycle;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.AppExit;
import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.fun.auth.CancellationAccountCallback;
import com.torritor.sy.sdk.core.fun.auth.LoginCallback;
import com.torritor.sy.sdk.core.fun.auth.RegisterCallback;
import com.torritor.sy.sdk.core.fun.error.exce.SyErrorEvent;
import com.torritor.sy.sdk.core.fun.extra.entity.SyFeedBackBean;
import com.torritor.sy.sdk.core.fun.init.SdkInfo;
import com.torritor.sy.sdk.core.fun.init.SdkInfoCallback;
import com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayFinishListener;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.fun.pay.PayResultListener;
import com.torritor.sy.sdk.core.fun.splash.SplashEvent;
import com.torritor.sy.sdk.core.fun.splash.SplashFinish;
import com.torritor.sy.sdk.core.fun.splash.config.SplashConfig;
import com.torritor.sy.sdk.core.fun.splash.impl.SplashScreenActivity;
import com.torritor.sy.sdk.core.ht.SyHTAntiCheatUtil;
import com.torritor.sy.sdk.core.ht.SyHTProtectUtil;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.listener.OpenGamePayPageListener;
import com.torritor.sy.sdk.core.listener.RequestOAIDCallback;
import com.torritor.sy.sdk.core.listener.SwitchAccountCallback;
import com.torritor.sy.sdk.core.listener.SyCallbackStatusListener;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.AppMarketFactory;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.CpsFactory;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.litepal.LitePal;

/**
 * sy SDK 抽象工厂
 *
 */
@SuppressWarnings({"NullableProblems", "RedundantThrows", "unused"})
public abstract class AbstractSySDKFactory extends AbstractSDKFactory
        implements SdkFactory, ActivityLifecycle, InvocationHandler, SplashEvent {
    // Log tag used by every Log call in this class.
    public static final String TAG = "sy-sdk";
    protected boolean isDebug = false;
    // Written only inside the init callback and read by getSDkInfo; volatile makes that write
    // visible to callers on other threads.
    protected volatile boolean isInit = false;
    // Null until init(Application) runs; application() returns this field.
    private Application application;
    // Built once in the constructor; it answers proxied calls through invoke and typed lookups
    // such as get(DataReport.class).
    private final SDKInvocationHandler sdkInvocationHandler;

    /**
     * 应用市场是否显示开屏页
     */
    private volatile boolean appMarketAlreadyShowSplash = false;

    // The app-market and CPS instances are fetched first so both can be registered for
    // ActivityLifecycle and DataReport. This factory itself is the SplashEvent handler. The
    // finished instance is then registered with SyGlobalUtils, so constructing it also makes it
    // globally reachable.
    public AbstractSySDKFactory() {
        AppMarketFactory appMarketInstance = AppMarket.getAppMarketInstance();
        CpsFactory baseCpsInvoke = Cps.getBaseCpsInvoke();
        this.sdkInvocationHandler = new SDKInvocationHandler.Builder(this, this, syAutoInstance)
                //ActivityLifecycle
                .register(ActivityLifecycle.class, appMarketInstance)
                .register(ActivityLifecycle.class, baseCpsInvoke)
                //DataReport
                .register(DataReport.class, baseCpsInvoke)
                .register(DataReport.class, appMarketInstance)
                //SplashEvent
                .registerEvent(SplashEvent.class, this)
                .build();
        // Runs after sdkInvocationHandler is assigned, so code that reaches this instance through
        // SyGlobalUtils never sees a null handler.
        SyGlobalUtils.instance().register(this);
    }

    // A Proxy built over this factory forwards every call here, and all dispatch is left to
    // sdkInvocationHandler.
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return sdkInvocationHandler.invoke(proxy, method, args);
    }

    /**
     * 修改路由，需要覆写这里
     *
     * @return 网页地址和后缀映射
     */
    protected Map<WebUrlSuffix, String> makeWebUrlMap() {
        // Returns a new map on each call. BOX_AUTHORIZATION_URL, PERSONAL_INFORMATION_PROTECTION
        // and LOGOUT_URL get empty suffixes here.
        Map<WebUrlSuffix, String> map = new HashMap<>();
        map.put(WebUrlSuffix.LOGIN, "/h5sdk/client/v2/login");
        //支付
        map.put(WebUrlSuffix.PAY, "/h5sdk/charge");
        //VIP 窗口
        map.put(WebUrlSuffix.VIP_WINDOW, "/h5sdk/apiYellowLogin/vip-customer?type=snmj");
        //联系客服
        map.put(WebUrlSuffix.CUSTOMER, "/h5sdk/suspend");
        map.put(WebUrlSuffix.GIFT, "/h5sdk/apiYellowLogin/arrived");
        map.put(WebUrlSuffix.NEW_GAME, "/h5sdk/apiYellowLogin/newgames");
        map.put(WebUrlSuffix.PERSONAL, "/h5sdk/apiYellowLogin/personal");
        map.put(WebUrlSuffix.FLOAT_BALL_FUN, "/h5sdk/floatWindow");
        map.put(WebUrlSuffix.ANTI_ADDICTION, "/h5sdk/client/antiIndulged");
        map.put(WebUrlSuffix.BOX_ONE_KEY_LOGIN, "/h5sdk/box/v2/login");
        map.put(WebUrlSuffix.BOX_AUTHORIZATION_URL, "");
        map.put(WebUrlSuffix.PERSONAL_INFORMATION_PROTECTION, "");
        map.put(WebUrlSuffix.LOGOUT_URL, "");
        map.put(WebUrlSuffix.WELFARE_DRAW, "/h5sdk/client/drawDown");
        map.put(WebUrlSuffix.ANTI_CHEAT_URL, "/h5sdk/client/blocked");
        return map;
    }

    /**
     * 配置 Debug 模式下的参数
     *
     * @param utilFactory 工具工厂
     * @return 当前 Debug 配置
     */
    protected abstract DebugConfig getDebugConfig(UtilFactory utilFactory);

    // The order matters for later steps. The Application is stored first so application() works.
    // base() is first read after super.init. The web address request runs only after the
    // app-market and CPS plugins are set up.
    @Override
    public void init(Application application) {
        this.application = application;
        try {
            // Wrapped so an exception from the error-event setup is only printed and the rest of
            // initialisation still runs.
            this.sdkInvocationHandler.get(SyErrorEvent.class).syErrorInitApplication(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.init(application);
        Log.d(TAG, "init channelId =  " + base().channelId());
        LitePal.initialize(application);
        SyIMG.get().init(application);
        //初始化应用市场
        AppMarket.singleInstance().initApplication(application);
        //初始化 CPS
        Cps.singleInstance().initApplication(application);

        //设置网站请求的地址
        config().webUrl().requestInit();

        Log.d(TAG, String.format("init: AppKey:%s\tAppName:%s", base().appKey(), base().appName()));
    }

    @Override
    public Application application() {
        return application;
    }

    // Two separate OAID syncs are queued. The first sends the permission-check activation report
    // through DataReport. The second calls Cps.active, so CPS activation always waits for the OAID
    // whatever the saved state is.
    @Override
    public void init(Activity activity, SyInitConfig config, InitCallback callback) {
        SyGlobalUtils.event().payStartPolling();
        SyGlobalUtils.instance().setActivity(activity);
        //同步 OAID
        base().syncOAID((oaid) -> {
            //同步完成后进行权限检查相关的激活上报
            sdkInvocationHandler.get(DataReport.class).activeForPermCheck(activity);
        });
        //初始化应用市场的上报
        AppMarket.init(activity);
        // The flag defaults to false when nothing is saved yet, so Cps.init is skipped on a first
        // run until the state has been stored.
        boolean state = SyGlobalUtils.syUtil().activity().globalSP().getBoolean(Cps.SP_ACTIVE_REPORT_STATE, false);

        //根据已保存的激活上报状态决定是否初始化 CPS
        if (state) {
            Cps.init(activity);
        }
        //激活
        base().syncOAID((oaid) -> {
            Cps.active(activity, this);
        });

        //初始化回调
        Log.d(TAG, "init: callbackInvoke");
        // isInit becomes true just before initFinish, so a getSDkInfo call made before the
        // registered callback fires still gets the failure path.
        initRegister.invokeCallback(() -> {
            isInit = true;
            Log.d(TAG, "init: callback");
            callback.initFinish();
        });

        // These start at once and do not wait for the init callback above.
        initGameBehaviorReport();
        initHTProtect();
    }

    // Both protection services are started with a null first argument. Their results are only
    // logged and do not affect init.
    private void initHTProtect(){
        Log.d(TAG,"initHTProtect");
        SyHTProtectUtil.initHTProtect(null, result -> Log.d(TAG,"initHTProtect result =="+result));
        SyHTAntiCheatUtil.initHTAntiCheat(null, result -> Log.d(TAG,"initHTAntiCheat result =="+result));
    }

    // Retry counter for initGameBehaviorReport. Nothing resets it.
    private int behaviorReportTime = 0;
    private final int MAX_BEHAVIOR_REPORT_TIME = 5;

    // A null flag means the config is not known yet, so the check is posted again after 1000 ms.
    // Because the counter is raised before the compare, calls one to five each post a retry and
    // the sixth null check returns. That gives six checks over about five seconds. If the flag is
    // false, nothing is reported.
    private void initGameBehaviorReport() {
        AtomicBoolean isGameBehaviorReport = SyGlobalUtils.config().getIsGameBehaviorReport();
        if (isGameBehaviorReport == null) {
            if (++behaviorReportTime > MAX_BEHAVIOR_REPORT_TIME) {
                return;
            }
            SyHandler.get().postDelayed(this::initGameBehaviorReport, 1000);
        } else if (isGameBehaviorReport.get()) {
            // Builds a login_flow event at the sdk_init stage. The forbidden, words and real-name
            // fields and the single ext attribute are filled with the string "null".
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("event", "login_flow");
            Map<String, Object> map = new HashMap<>();
            map.put("progress", "sdk_init");
            map.put("is_forbidden", "null");
            map.put("is_forbidden_words", "null");
            map.put("is_real_name", "null");
            HashMap<String, Object> attribute = new HashMap<>();
            attribute.put("null", "null");
            map.put("ext_attribute", attribute);
            eventMap.put("ext_json", map);
            // Sent through the DataReport lookup, where CPS and the app market were registered in
            // the constructor, not through this class's empty reportGameBehaviorEvent.
            sdkInvocationHandler.get(DataReport.class).reportGameBehaviorEvent(eventMap);
        }
    }

    // When the app market is live, only the first call may show its splash. If it shows, the flag
    // is set and the method returns. If it declines, the flag is set and the built-in splash is
    // shown. Every later call just calls finish. When the app market is not live, the built-in
    // splash is shown every time.
    @Override
    public void showSplash(Activity activity, SplashFinish finish) {
        if (AppMarket.isLive()) {
            //控制应用市场仅仅只显示一次开屏
            if (appMarketAlreadyShowSplash) {
                // Called at once so the caller continues without any splash.
                finish.finish();
                return;
            } else if (AppMarket.singleInstance().showSplashView(activity, finish)) {
                appMarketAlreadyShowSplash = true;
                //如果应用市场展示出开屏则直接退出
                return;
            } else {
                appMarketAlreadyShowSplash = true;
            }
        }
        SplashScreenActivity.show(activity, getSplashConfig(), finish);
    }

    /**
     * 获取开屏的配置
     */
    protected abstract SplashConfig getSplashConfig();

    // Supplies a no-op finish, so the caller gets no signal when the splash ends.
    @Override
    public void showSplashView(Activity activity) {
        showSplash(activity, () -> {
        });
    }

    @Override
    public void showSplashView(Activity activity, SplashFinish finish) {
        showSplash(activity, finish);
    }

    // appKey is always filled in. The access token and user id are added only when logged in. On
    // ENTER_GAME while logged in, anti-cheat polling starts and receives the role data. Nothing is
    // sent from here.
    @Override
    public void reportedData(Report type, RoleMessage data) {
        data.setAppKey(base().appKey());
        if (config().isLogin()) {
            SyUserInfo userInfo = config().getUserInfo();
            data.setAccessToken(userInfo.getAccessToken());
            data.setUserId(userInfo.getUserId());
            if (Report.ENTER_GAME == type) {
                SyHTAntiCheatUtil.startPoll();
                SyHTAntiCheatUtil.setRoleInfo(data,null);
            }
        }
    }

    // Throws when the privacy agreement is not accepted. Otherwise this base method does nothing
    // further.
    @Override
    public void login(Activity activity) {
        if (!UserProtocolActivity.agree(activity)) {
            throw new SyFunctionException("还未同意隐私协议");
        }
    }

    // The callback receives the OAID through the same sync used during init.
    @Override
    public void getOAID(RequestOAIDCallback callback) {
        base().syncOAID(callback);
    }

    @Override
    public void registerActivityLifecycle(FragmentActivity activity) {
        sdkInvocationHandler.registerLifecycle(activity);
    }

    /**
     * 是否为调试模式
     *
     * @param value 是否值
     */
    @Override
    public void setDebug(boolean value) {
        this.isDebug = value;
    }

    /**
     * 获取sdk平台下游戏配置
     *
     * @param callback 回调
     */
    @Override
    public void getSDkInfo(SdkInfoCallback callback) {
        // Before init, the callback first gets a failure with an empty SdkInfo and then the
        // exception is thrown, so the caller sees both. After init, this base method does nothing.
        if (!isInit) {
            callback.loadMsg(false, new SdkInfo(), "还未初始化");
            throw new SyFunctionException("还未初始化，无法获取");
        }
    }

    // Both flags are ignored here. Each call logs out of both protection services.
    @Override
    public void logout(boolean isForce, boolean switchState) {
        SyHTProtectUtil.logOut();
        SyHTAntiCheatUtil.logOut();
    }

    // This and the other lifecycle hooks below are empty except onDestroy. Subclasses override the
    // ones they need.
    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    // Cancels the anti-cheat work that reportedData starts on ENTER_GAME.
    @Override
    public void onDestroy(Activity activity) {
        SyHTAntiCheatUtil.cancel();
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }


    // The account, VIP, float, exit, ad, feedback and pay methods from here on are empty hooks, so
    // they do nothing unless a subclass overrides them.
    @Override
    public void setRegisterCallBack(RegisterCallback callback) {

    }

    @Override
    public void initUserInfo(String account, String token, String power) {

    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {

    }

    @Override
    public void setLogoutCallback(LogoutCallback callback) {

    }

    @Override
    public void switchAccount(Activity activity) {

    }

    @Override
    public void setSwitchAccountCallback(SwitchAccountCallback switchAccountCallback) {

    }

    @Override
    public void showVIPWindows(Context context) {

    }

    @Override
    public void isVIP(CallbackListener<Boolean> callback) {

    }

    @Override
    public void floatPopupShow(Activity activity, boolean slide) {

    }

    @Override
    public void floatPopupDismiss() {

    }

    @Override
    public void exitApp(Activity activity) {

    }

    @Override
    public void exitAppForResult(Activity activity, AppExit.ExitCallback callback) {

    }

    @Override
    public void preloadStimulateAd(Activity activity, RequestParams params) {

    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams params, OnInnerAdPlayFinishListener callback) {

    }

    @Override
    public void submitFeedback(SyFeedBackBean syFeedBackBean, SyCallbackStatusListener<String> callback) {

    }

    // Empty here. A payment flow needs a subclass override, and the callback is never invoked by
    // this base class.
    @Override
    public void pay(Activity activity, PayInfo payInfo, PayResultListener callback) {

    }

    @Override
    public void setOpenGamePayPageListener(OpenGamePayPageListener openGamePayPageListener) {

    }

    // Empty here. The init-time behaviour event goes straight to the DataReport handler instead of
    // through this method.
    @Override
    public void reportGameBehaviorEvent(HashMap<String, Object> eventMap) {

    }

    @Override
    public void setGameMenuShowCallback(String url, SyCallbackStatusListener<HashMap<String, Object>> callback) {

    }

    // Empty here, so the callback is never invoked unless a subclass overrides it.
    @Override
    public void cancellationAccount(RoleMessage data, CancellationAccountCallback callback) {

    }
}
