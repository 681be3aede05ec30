package com.torritor.fx.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.torritor.fx.sdk.core.entity.FxFeedBackBean;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.IngotsParams;
import com.torritor.fx.sdk.core.entity.PayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.ActivityLifecycle;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.CallbackStatusListener;
import com.torritor.fx.sdk.core.listener.CancellationAccountCallback;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.RegisterCallback;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Every implementation must also provide the methods inherited from ActivityLifecycle, besides the
 * SDK calls declared here.
 */
public interface FxSdkController extends ActivityLifecycle {

    /**
     * 设置SwitchingAccountListener
     *
     * @param listener
     */
    void setSwitchingAccountListener(SwitchAccountListener listener);

    /**
     * 设置注册Listener
     *
     * @param listener
     */
    void setRegisterCallback(RegisterCallback listener);


    /**
     * 展示激励视频，不监听播放结果
     *
     * @param activity 上下文
     * @param params   请求激励视频所需参数
     */
    default void showStimulateAd(Activity activity, RequestParams params) {
        // Passes an empty listener so the three-argument overload is the only method implementors
        // must write; the playback result is dropped.
        showStimulateAd(activity, params, () -> {});
    }

    /**
     * 预加载视频
     *
     * @param activity
     * @param params
     */
    void preloadStimulateAd(Activity activity, RequestParams params);

    /**
     * 注销账号
     *
     * @param roleMessage 角色信息
     * @param callback    注销回调
     */
    void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback callback);


    /**
     * 展示激励视频
     *
     * @param activity
     * @param params
     * @param listener 监听视频播放进程
     */
    void showStimulateAd(Activity activity, RequestParams params, OnInnerAdPlayFinishListener listener);


    /**
     * 判断是否登录
     */
    boolean isLogin();
    /**
     * 设置登陆回调监听
     *
     * @param listener
     */
    void setLoginCallback(LoginCallback listener);


    /**
     * 切换账号
     *
     * @param activity
     */
    void switchingAccount(Activity activity);

    /**
     * 注销（不切换账号）
     */
    default void logout(){
        // Equivalent to logout(false), so the no-argument form never requests a restart.
        logout(false);
    }



    /**
     * 获取SDK信息
     *
     * @param callback 回调
     */
    void getSDkInfo(SdkInfoCallback callback);

    /**
     * 初始化用户信息
     *
     * @param activity
     * @param tokenJson 玩家登录信息 (JSON: access_token, user_id, user_name)
     */
    void initUserInfo(Activity activity, String tokenJson);

    /**
     * Kept only for existing callers; new code should use initUserInfo(activity, tokenJson).
     */
    @Deprecated
    void initUserInfo(Activity activity, String token, String userId, String userName);
    /**
     * 打开VIP专属客服
     */
    void showVIPCustomerWindow(Context context);

    /**
     * 悬浮球隐藏
     */
    void dismissFloat();


    /**
     * 上报数据
     *
     * @param report
     * @param roleMessage
     */
    void reportedData(Report report, RoleMessage roleMessage);



    /**
     * 充值接口
     *
     * @param activity 上下文
     * @param params   充值参数
     */
    void pay(Activity activity, PayParams params, PayResultListener payResultListener);

    /**
     * 获取VIP状态
     */
    void isVIP(CallbackListener<Boolean> listener);



    /**
     * 提交工单
     */
    void submitFeedback(FxFeedBackBean feedback, CallbackStatusListener<String> callback);

    /**
     *  监听游戏悬浮窗菜单的展示
     * @param key 游戏标识
     * @param callback 回调
     */
    void setGameMenuShowCallback(String key, CallbackStatusListener<HashMap<String, Object>> callback);

    void ingotConsumption(IngotsParams params);

    /**
     * 设置登出回调
     * @param logoutCallback 回调
     */
    void setLogoutCallback(LogoutCallback logoutCallback);

    /**
     * 埋点玩家游戏行为
     * @param eventParams
     */
    void reportGameBehaviorEvent(Map<String, Object> eventParams);


    void initApplicationAttach(Context context,Application application);

    void initApplication(Application application);
    /**
     * @param fxInitConfig 初始化
     */
    void init(Activity activity, FxInitConfig fxInitConfig, InitCallback initCallback);
    void getDeviceId(Context context, RequestOAIDCallback callback);

    void exitApp(Activity activity);

    /**
     * 注册生命周期
     * @param activity 页面
     */
    void registerLifecycle(FragmentActivity activity);
    /**
     * 登陆方法
     * @param activity 上下文
     * @param listener 登陆回调
     */
    default void login(Activity activity, LoginCallback listener) {
        // A null listener leaves any previously registered login callback in place instead of
        // clearing it.
        if (listener != null)
            setLoginCallback(listener);
        // The callback is set before login(activity) is called, so it is already registered when
        // the login starts.
        login(activity);
    }

    void login(Activity activity);

    /**
     * The flag is passed through unchanged to the implementation; logout() always passes false
     * here.
     */
    void logout(boolean restart);

    void switchRole(Activity activity);

    /**
     * 显示启动页面
     * @param splashActivity
     * @param listener
     */
    void showSplashView(Activity splashActivity, FxSplashListener listener);


    void showFloat(Activity activity);
}
