/*
 * Concrete SDK factory for this edition, built on AbstractSySDKFactory. It supplies debug, splash
 * and URL configuration, then routes game-facing calls to SyGlobalUtils.event(), the base class,
 * or two dynamic proxies, sometimes to several of these in turn. The ActivityLifecycle and
 * DataReport proxies pass this factory as their InvocationHandler, so every call on them lands in
 * the invoke method it inherits, which dispatches to plugins. Order matters in several places: the
 * config request comes before base init and polling after it, and the base logout runs before the
 * event layer's logout or switch.
 */
package com.torritor.sy.sdk.wx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.torritor.sy.sdk.core.AbstractSySDKFactory;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.entity.WebUrlSuffix;
import com.torritor.sy.sdk.core.factory.ActivityLifecycle;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.fun.auth.LoginCallback;
import com.torritor.sy.sdk.core.fun.auth.RegisterCallback;
import com.torritor.sy.sdk.core.fun.extra.entity.SyFeedBackBean;
import com.torritor.sy.sdk.core.fun.init.SdkInfo;
import com.torritor.sy.sdk.core.fun.init.SdkInfoCallback;
import com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayFinishListener;
import com.torritor.sy.sdk.core.fun.inner.ad.StimulateAd;
import com.torritor.sy.sdk.core.fun.splash.config.SplashConfig;
import com.torritor.sy.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.listener.SwitchAccountCallback;
import com.torritor.sy.sdk.core.listener.SyCallbackStatusListener;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.model.AppExit;
import com.torritor.sy.sdk.core.fun.SyExitPopup;
import com.torritor.sy.sdk.core.fun.auth.CancellationAccountCallback;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.fun.pay.PayResultListener;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SyUserCheckReq;
import com.torritor.sy.sdk.core.http.entity.UserStatusMessage;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.logout.CancellationAccountActivity;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 玩心（wx）版 sy SDK
 */
public class WxSDKFactory extends AbstractSySDKFactory {

    @Override
    protected DebugConfig getDebugConfig(UtilFactory utilFactory) {
        // Hosts come from BuildConfig, so each build variant picks its default host and debug host
        // map without code changes.
        return new DebugConfig(utilFactory.application(), BuildConfig.DEFAULT_CONFIG,
                BuildConfig.HOST_CONFIG, BuildConfig.DEBUG_HOST_CONFIG_MAP);
    }

    @Override
    protected SplashConfig getSplashConfig() {
        return new SplashConfig();
    }

    /**
     * 默认路由加上本版本 BuildConfig 中的后缀（如静默登录）
     */
    @Override
    protected Map<WebUrlSuffix, String> makeWebUrlMap() {
        // Build-config suffixes are added first and the base map after, so for a key both define,
        // putAll keeps the base class's value.
        Map<WebUrlSuffix, String> map = new HashMap<>();
        for (Map.Entry<String, String> entry : BuildConfig.DEFAULT_URL_SUFFIX.entrySet()) {
            // valueOf throws IllegalArgumentException when a BuildConfig key names no WebUrlSuffix
            // constant, and then no map is returned.
            map.put(WebUrlSuffix.valueOf(entry.getKey()), entry.getValue());
        }
        map.putAll(super.makeWebUrlMap());
        return map;
    }

    @Override
    public void init(Activity activity, SyInitConfig config, InitCallback callback) {
        // The SDK config request is issued before base initialization; preparation polling starts
        // only after super.init returns.
        config().sdkConfig().request();
        super.init(activity, config, callback);
        config().startPrepareConfigPolling();
    }

    /**
     * 平台插件（应用市场、CPS）：按登记顺序分发给各插件
     */
    private final ActivityLifecycle plugins = (ActivityLifecycle) Proxy.newProxyInstance(
            ActivityLifecycle.class.getClassLoader(), new Class[]{ActivityLifecycle.class}, this);

    /**
     * 平台插件随首个页面接收生命周期
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        // Plugin lifecycles are registered only for a FragmentActivity host; a plain Activity gets
        // the base onCreate alone.
        if (activity instanceof FragmentActivity) {
            registerActivityLifecycle((FragmentActivity) activity);
        }
    }

    /**
     * The callback setters keep nothing in this factory; each callback is stored by the shared
     * event object from SyGlobalUtils.
     */
    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        SyGlobalUtils.event().setLoginCallback(loginCallback);
    }

    @Override
    public void setRegisterCallBack(RegisterCallback callback) {
        SyGlobalUtils.event().setRegisterCallBack(callback);
    }

    @Override
    public void setLogoutCallback(LogoutCallback callback) {
        SyGlobalUtils.event().setLogoutCallback(callback);
    }

    @Override
    public void setSwitchAccountCallback(SwitchAccountCallback switchAccountCallback) {
        SyGlobalUtils.event().setSwitchAccountCallback(switchAccountCallback);
    }

    /**
     * 同意隐私协议后打开登录页
     */
    @Override
    public void login(Activity activity) {
        // The base login runs first; after it, the event layer is asked for a private login with a
        // new, empty LoginActivityBean.
        super.login(activity);
        SyGlobalUtils.event().privateLogin(new LoginActivityBean());
    }

    /**
     * 发行层校验登录后的用户；参数按发行层传入的顺序为 token、userId、userName
     */
    @Override
    public void initUserInfo(String token, String userId, String userName) {
        // Only logs the id and name; nothing is stored or checked here, and the token is left out
        // of the log.
        Log.i(TAG, "initUserInfo: " + userId + " " + userName);
    }

    @Override
    public void logout(boolean isForce, boolean switchState) {
        super.logout(isForce, switchState);
        SyGlobalUtils.event().logout(isForce, switchState);
    }

    @Override
    public void switchAccount(Activity activity) {
        // A switch first runs the base logout as non-forced and flagged as a switch (false, true),
        // then hands the activity to the event layer's switch flow.
        super.logout(false, true);
        SyGlobalUtils.event().switchAccount(activity);
    }

    /**
     * The activity callbacks here go only to the plugin proxy and skip super.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        plugins.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        plugins.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        plugins.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        plugins.onNewIntent(activity, intent);
    }

    @Override
    public void getSDkInfo(SdkInfoCallback callback) {
        // After the base call, a locally built SdkInfo is delivered synchronously through loadMsg,
        // so a null callback throws NullPointerException there.
        super.getSDkInfo(callback);
        HashMap<String, String> extra = new HashMap<>();
        extra.put("appName", base().appName());
        extra.put("packageName", application().getPackageName());
        // Device model and OS version come from Build, Android ID from Settings.Secure, network
        // and operator from the http utilities, and the extra map carries app name and package
        // name.
        SdkInfo info = new SdkInfo()
                .setAppKey(base().appKey())
                .setChannel(base().channelId())
                .setInIp(base().ip())
                .setDeviceType(Build.MODEL)
                .setNetwork(http().netWorkType())
                .setOp(http().getOperator())
                .setOs("android")
                .setOsVersion(Build.VERSION.RELEASE)
                .setGameVersion(base().getAppVersionName())
                .setSdkVersion(base().getSdkVersion())
                .setIdfv("")
                .setAndroidId(Settings.Secure.getString(application().getContentResolver(), Settings.Secure.ANDROID_ID))
                .setImei(base().imei())
                .setIdfa("")
                .setOaid(base().oaid())
                .setExtra(extra);
        // Always reports true with the message "success"; this method has no failure path.
        callback.loadMsg(true, info, "success");
    }

    // 角色上报、游戏行为事件、游戏菜单、反馈、激励视频 ==========================

    /**
     * 数据上报：SDK 自身先上报到各接口，再按登记顺序交给插件（CPS、应用市场）
     */
    private final DataReport dataReport = (DataReport) Proxy.newProxyInstance(
            DataReport.class.getClassLoader(), new Class[]{DataReport.class}, this);

    /**
     * Built with this factory; preloadStimulateAd and showStimulateAd below only delegate to it.
     */
    private final StimulateAd stimulateAd = new StimulateAd(this);

    /**
     * 记录当前角色（其他模块读取），再上报
     */
    @Override
    public void reportedData(Report type, RoleMessage data) {
        // The base report runs first, then the role is stored in the event layer, and last the
        // proxy call reaches plugins through the inherited invoke.
        super.reportedData(type, data);
        SyGlobalUtils.event().setRoleMessage(data);
        dataReport.reportedData(type, data);
    }

    @Override
    public void reportGameBehaviorEvent(HashMap<String, Object> eventMap) {
        // Behavior events skip super and go straight to the proxy.
        dataReport.reportGameBehaviorEvent(eventMap);
    }

    @Override
    public void setGameMenuShowCallback(String url, SyCallbackStatusListener<HashMap<String, Object>> callback) {
        SyGlobalUtils.event().setGameMenuShowCallback(url, callback);
    }

    @Override
    public void submitFeedback(SyFeedBackBean syFeedBackBean, SyCallbackStatusListener<String> callback) {
        SyGlobalUtils.event().submitFeedback(syFeedBackBean, callback);
    }

    @Override
    public void preloadStimulateAd(Activity activity, RequestParams params) {
        stimulateAd.preload(activity, params);
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams params, OnInnerAdPlayFinishListener callback) {
        stimulateAd.show(activity, params, callback);
    }

    // ---- 支付、VIP、悬浮球、退出弹窗、注销账号 ----

    @Override
    public void pay(Activity activity, PayInfo payInfo, PayResultListener callback) {
        // Payment is handled entirely by the event layer, with no base call.
        SyGlobalUtils.event().pay(activity, payInfo, callback);
    }

    /**
     * 向服务端查询当前账号是否为 VIP（/user/info/status）；查询失败时按非 VIP 交回
     */
    @Override
    public void isVIP(CallbackListener<Boolean> callback) {
        // userInfo is null when no user info is held; the request then carries a null access
        // token.
        SyUserInfo userInfo = config().getUserInfo();
        SyUserCheckReq req = new SyUserCheckReq()
                .setAppKey(base().appKey())
                .setUserId(config().getUserId())
                .setAccessToken(userInfo == null ? null : userInfo.getAccessToken());
        http().sy().userCheck(req).enqueue(new EntityCallback<SyResp<UserStatusMessage>>() {
            @Override
            public void onResponse(SyResp<UserStatusMessage> body) {
                // VIP is true only when ret is 1, content is present and isVip is set; for
                // example, ret 1 with null content yields false.
                callback.invoke(body.getRet() == 1 && body.getContent() != null && body.getContent().isVip());
            }

            @Override
            public void onFailure(Call<SyResp<UserStatusMessage>> call, Throwable t) {
                // The callback's base failure handling runs first, then false is delivered.
                super.onFailure(call, t);
                callback.invoke(false);
            }
        });
    }

    @Override
    public void showVIPWindows(Context context) {
        // The URL comes from the configured web URL map under URLType.VIP_WINDOW and opens in the
        // third-party container page.
        ThirdApplicationContainerActivity.load(context, new LoadConfig(config().webUrl().get(URLType.VIP_WINDOW)));
    }

    @Override
    public void floatPopupShow(Activity activity, boolean slide) {
        SyGlobalUtils.event().floatPopupShow(activity, slide);
    }

    @Override
    public void floatPopupDismiss() {
        SyGlobalUtils.event().floatPopupDismiss();
    }

    /**
     * 退出弹窗中确认退出时关闭所有页面并结束进程，继续游戏则留在游戏
     */
    @Override
    public void exitApp(Activity activity) {
        // exitApp is exitAppForResult with a fixed callback: a true result ends the app through
        // syUtil, and false does nothing.
        exitAppForResult(activity, exit -> {
            if (exit) {
                SyGlobalUtils.syUtil().exitApp(activity);
            }
        });
    }

    @Override
    public void exitAppForResult(Activity activity, AppExit.ExitCallback callback) {
        SyExitPopup.show(activity, callback);
    }

    /**
     * 打开注销账号页；角色之外带上 appKey 与当前账号，页面据此注销
     */
    @Override
    public void cancellationAccount(RoleMessage data, CancellationAccountCallback callback) {
        // data is changed in place, so the caller's RoleMessage keeps these values afterwards; a
        // null data throws here.
        data.setAppKey(base().appKey());
        // When logged out, only appKey is added, and token and userId keep whatever the caller
        // set.
        if (config().isLogin()) {
            data.setAccessToken(config().getUserInfo().getAccessToken());
            data.setUserId(config().getUserId());
        }
        // Falls back to the application context when no valid activity is current.
        Activity activity = activity().getCurrentValidActivity();
        CancellationAccountActivity.load(activity != null ? activity : application(), data, callback);
    }
}
