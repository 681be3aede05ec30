/*
 * Declares the SDK's public surface that a game calls: setup, splash, account, payment, reporting,
 * exit, float ball, VIP, ads, OAID and feedback. It also inherits the lifecycle hooks of
 * ActivityLifecycle. Results come back through the callback and listener types passed in, not
 * through return values; only application() returns something. floatPopupShow(Activity) is the one
 * default method: it forwards to the two-argument overload.
 */
package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.factory.model.AppExit;
import com.torritor.sy.sdk.core.fun.auth.CancellationAccountCallback;
import com.torritor.sy.sdk.core.fun.auth.LoginCallback;
import com.torritor.sy.sdk.core.fun.auth.RegisterCallback;
import com.torritor.sy.sdk.core.fun.extra.entity.SyFeedBackBean;
import com.torritor.sy.sdk.core.fun.init.SdkInfoCallback;
import com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayFinishListener;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.fun.pay.PayResultListener;
import com.torritor.sy.sdk.core.fun.splash.SplashFinish;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.listener.OpenGamePayPageListener;
import com.torritor.sy.sdk.core.listener.RequestOAIDCallback;
import com.torritor.sy.sdk.core.listener.SwitchAccountCallback;
import com.torritor.sy.sdk.core.listener.SyCallbackStatusListener;

import java.util.HashMap;

/**
 * sy SDK 对外接口
 */
public interface SdkFactory extends ActivityLifecycle {

    void setDebug(boolean value);

    void init(Application application);

    Application application();

    /**
     * Unlike init(Application), this overload takes an SyInitConfig and an InitCallback that
     * receives the result.
     */
    void init(Activity activity, SyInitConfig config, InitCallback callback);

    void showSplashView(Activity activity);

    void showSplashView(Activity activity, SplashFinish finish);

    /**
     * These account callback setters take the same types as the setters in AuthEvent.
     */
    void setLoginCallback(LoginCallback loginCallback);

    void setRegisterCallBack(RegisterCallback callback);

    void login(Activity activity);

    void initUserInfo(String account, String token, String power);

    void setLogoutCallback(LogoutCallback callback);

    void logout(boolean isForce, boolean switchState);

    void switchAccount(Activity activity);

    void setSwitchAccountCallback(SwitchAccountCallback switchAccountCallback);

    void pay(Activity activity, PayInfo payInfo, PayResultListener callback);

    void setOpenGamePayPageListener(OpenGamePayPageListener openGamePayPageListener);

    /**
     * This method and reportGameBehaviorEvent have the same signatures as DataReport's two
     * reporting methods.
     */
    void reportedData(Report type, RoleMessage data);

    void reportGameBehaviorEvent(HashMap<String, Object> eventMap);

    void exitApp(Activity activity);

    /**
     * Same parameters as SyExitPopup.show, whose dialog answers true for exit and false for
     * continue, cancel or back.
     */
    void exitAppForResult(Activity activity, AppExit.ExitCallback callback);

    /**
     * 悬浮球默认不贴边
     */
    default void floatPopupShow(Activity activity) {
        floatPopupShow(activity, false);
    }

    /**
     * slide picks whether the ball sticks to the screen edge; the one-argument overload passes
     * false.
     */
    void floatPopupShow(Activity activity, boolean slide);

    void floatPopupDismiss();

    void isVIP(CallbackListener<Boolean> callback);

    void showVIPWindows(Context context);

    void getOAID(RequestOAIDCallback callback);

    void registerActivityLifecycle(FragmentActivity activity);

    void preloadStimulateAd(Activity activity, RequestParams params);

    /**
     * Takes the same Activity and RequestParams as preloadStimulateAd, plus a listener for when
     * playback finishes.
     */
    void showStimulateAd(Activity activity, RequestParams params, OnInnerAdPlayFinishListener callback);

    void getSDkInfo(SdkInfoCallback callback);

    void cancellationAccount(RoleMessage data, CancellationAccountCallback callback);

    void setGameMenuShowCallback(String url, SyCallbackStatusListener<HashMap<String, Object>> callback);

    void submitFeedback(SyFeedBackBean syFeedBackBean, SyCallbackStatusListener<String> callback);
}
