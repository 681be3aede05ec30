/*
 * Adapts the game-facing platform interface onto one SDK instance that a subclass supplies. Each
 * call converts the caller's entities (pay parameters, role data, ad requests, feedback) into the
 * SDK's own types. Each SDK callback converts its codes and objects back before it invokes the
 * caller's listener. The SDK object is created once in the constructor and shared by every method.
 * The Application captured by initApplication is read later, when a login result is translated, so
 * initApplication is expected to run before init, login and the other features.
 */
package com.torritor.fx.platform.sy.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxFeedBackBean;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxPayResult;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.FxSdkInfo;
import com.torritor.fx.sdk.core.entity.FxUserBean;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.CallbackStatusListener;
import com.torritor.fx.sdk.core.listener.CancellationAccountCallback;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayOnReloadListener;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.RegisterCallback;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;
import com.torritor.fx.sdk.core.plugin.AbstractPlatformInterface;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.factory.model.PreloadCallback;
import com.torritor.sy.sdk.core.fun.UriTipDialog;
import com.torritor.sy.sdk.core.fun.extra.entity.SyFeedBackBean;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.listener.SyCallbackStatusListener;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses only provide the SDK through makeInstance. Every other method here works against that
 * instance without knowing which concrete SDK it is.
 */
public abstract class BaseSyPlatform extends AbstractPlatformInterface {

    /**
     * Created once by makeInstance and never reassigned. Every SDK call in this class goes through
     * it.
     */
    private final SdkFactory sdkInstance;
    /**
     * Null until initApplication runs. The login callback reads it to look up the game id, secret
     * and platform id.
     */
    private Application application;

    public BaseSyPlatform() {
        // makeInstance is called from this constructor, before any subclass constructor body or
        // field initialiser has run, so an override must not depend on subclass fields.
        this.sdkInstance = makeInstance();
        // Debug output is switched off on every instance right after creation.
        sdkInstance.setDebug(false);
    }

    @Override
    public void showTip(Context context) {
        // The superclass handling runs first, then the SDK's own tip dialog is shown on the same
        // context.
        super.showTip(context);
        UriTipDialog.show(context);
    }

    @Override
    public void initApplication(Application application) {
        // Stored before the SDK is initialised so that later login translation can use it. Calling
        // this again replaces the stored Application.
        this.application = application;
        sdkInstance.init(application);
    }

    @Override
    public void showSplashView(Activity context, FxSplashListener splashListener) {
        // Only completion is bridged: the SDK's splash callback becomes a call to the caller's
        // finish, with no arguments.
        sdkInstance.showSplashView(context, () -> splashListener.finish());
    }

    @Override
    public void init(Activity activity, FxInitConfig fxInitConfig, InitCallback initCallback) {
        SyInitConfig initConfig = new SyInitConfig()
                .setShowSplash(false);//不需要展示闪屏页面
        // fxInitConfig is not read, and the SDK always gets a fresh config. The init flag on
        // FxUserBean is set before initFinish, so code running inside that callback already sees
        // the SDK as initialised.
        sdkInstance.init(activity, initConfig, () -> {
            FxUserBean.getInstance().setIsInit(true);
            initCallback.initFinish();
        });
    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        // The SDK login code maps one-to-one onto FxResult. NONE and any unlisted code both end as
        // UNKNOWN, because the result starts as UNKNOWN and the default branch leaves it.
        sdkInstance.setLoginCallback((code, auth, message, isFirstTouristAutoLogin) -> {
            FxResult result = FxResult.UNKNOWN;
            switch (code) {
                case SUCCESS:
                    result = FxResult.SUCCESS;
                    break;
                case FAILURE:
                    result = FxResult.FAILURE;
                    break;
                case CANCEL:
                    result = FxResult.CANCEL;
                    break;
                case NONE:
                    result = FxResult.UNKNOWN;
                    break;
                default:
                    break;
            }
            // A null auth yields a null FxAuthInfo, so the caller's loginResult must accept a null
            // second argument whenever the SDK supplies no auth object.
            FxAuthInfo authInfo = null;
            if (auth != null) {
                String token = auth.getAuthorizeCode();
                // The user id is converted with String.valueOf, so 1024 becomes "1024". The SDK
                // app key goes into ext info, and the game id, secret and channel come from params
                // using the stored application, so initApplication must have run first.
                authInfo = new FxAuthInfo(token, String.valueOf(auth.getUserId()), auth.getUserName())
                        .setExtInfo(SyGlobalUtils.syUtil().appKey())
                        .setGameId(params.getGameId(application))
                        .setGameSecret(params.getGameSecret(application))
                        .setChannel(params.getPlatformId(application));
            }
            loginCallback.loginResult(result, authInfo, message, isFirstTouristAutoLogin);
        });

    }

    @Override
    public void setRegisterCallback(RegisterCallback registerCallback) {
        // Registration is always reported as SUCCESS with a null token, carrying only the new user
        // id and name.
        sdkInstance.setRegisterCallBack((userId, userName) -> {
            FxAuthInfo authInfo = new FxAuthInfo(null, userId, userName);
            registerCallback.loginResult(FxResult.SUCCESS, authInfo, null);
        });
    }

    @Override
    public void login(Activity activity) {
        sdkInstance.login(activity);
    }

    @Override
    @Deprecated
    public void initUserInfo(Activity activity, String token, String userId, String userName) {
        // activity is not used; only the token and user identity are passed to the SDK.
        sdkInstance.initUserInfo(token, userId, userName);
    }

    @Override
    public void pay(Activity activity, PlatformPayParams platformPayParams, PayResultListener payResultListener) {
        // The caller's trade number becomes the SDK order id, and the sign travels in the SDK's
        // extra field.
        PayInfo payInfo = new PayInfo();

        payInfo.setOrderId(platformPayParams.getCpTradeNo());
        payInfo.setRoleId(platformPayParams.getAppRoleId());
        payInfo.setRoleName(platformPayParams.getAppRoleName());
        payInfo.setServerId(platformPayParams.getServerId());
        payInfo.setProductId(platformPayParams.getProductId());
        payInfo.setProductName(platformPayParams.getProduct());
        payInfo.setNotifyUrl(platformPayParams.getNotifyUrl());
        payInfo.setRate(platformPayParams.getExchangeRate());
        // The total fee is reduced to an int before it is wrapped, so any fractional part is
        // dropped. A fee of 30 becomes BigDecimal 30.
        payInfo.setAmount(BigDecimal.valueOf(platformPayParams.getTotalFee().intValue()));
        payInfo.setExtra(platformPayParams.getSign());
        sdkInstance.pay(activity, payInfo, (code, message) -> {
            // Codes other than SUCCESS, FAILURE and CANCEL leave the result at NONE, and the SDK
            // message is passed through either way.
            FxPayResult result = FxPayResult.NONE;
            switch (code) {
                case SUCCESS:
                    result = FxPayResult.SUCCESS;
                    break;
                case FAILURE:
                    result = FxPayResult.FAILURE;
                    break;
                case CANCEL:
                    result = FxPayResult.CANCEL;
                    break;
                default:
                    break;
            }
            payResultListener.finish(result, message);
        });

    }

    @Override
    public void reportedData(Report report, RoleMessage roleMessage) {
        com.torritor.sy.sdk.core.entity.Report targetReport;

        // Only the eleven listed report types are forwarded. For any other value the method
        // returns before logging or calling the SDK.
        switch (report) {
            case SELECT_SERVER_PAGE:
                targetReport = com.torritor.sy.sdk.core.entity.Report.SELECT_SERVER_PAGE;
                break;
            case CREATE_ROLE_PAGE:
                targetReport = com.torritor.sy.sdk.core.entity.Report.CREATE_ROLE_PAGE;
                break;
            case CREATE_ROLE:
                targetReport = com.torritor.sy.sdk.core.entity.Report.CREATE_ROLE;
                break;
            case ENTER_GAME:
                targetReport = com.torritor.sy.sdk.core.entity.Report.ENTER_GAME;
                break;
            case UPGRADE_LEVEL:
                targetReport = com.torritor.sy.sdk.core.entity.Report.UPGRADE_LEVEL;
                break;
            case UPGRADE_POWER:
                targetReport = com.torritor.sy.sdk.core.entity.Report.UPGRADE_POWER;
                break;
            case TOTAL_RECHARGE:
                targetReport = com.torritor.sy.sdk.core.entity.Report.TOTAL_RECHARGE;
                break;
            // The FX_-prefixed game events map onto SDK constants with the same name minus the
            // prefix.
            case FX_TUTORIAL_FINISH:
                targetReport = com.torritor.sy.sdk.core.entity.Report.TUTORIAL_FINISH;
                break;
            case FX_LEVEL_FINISH:
                targetReport = com.torritor.sy.sdk.core.entity.Report.LEVEL_FINISH;
                break;
            case FX_QUEST_FINISH:
                targetReport = com.torritor.sy.sdk.core.entity.Report.QUEST_FINISH;
                break;
            case FX_OPEN_MALL:
                targetReport = com.torritor.sy.sdk.core.entity.Report.OPEN_MALL;
                break;
            default:
                return;
        }

        Log.i("fx-baseSyPlatform", "reportedData: " + report);
        // Every role field is copied into a new SDK RoleMessage, with the SDK app key added. The
        // Fx-prefixed getters feed the section, quest, shop and level-item fields.
        com.torritor.sy.sdk.core.entity.RoleMessage syRoleMessage = new com.torritor.sy.sdk.core.entity.RoleMessage()
                .setAppKey(SyGlobalUtils.syUtil().appKey())
                .setRoleId(roleMessage.getRoleId())
                .setRoleName(roleMessage.getRoleName())
                .setServerId(roleMessage.getServerId())
                .setServerName(roleMessage.getServerName())
                .setLevel(roleMessage.getLevel())
                .setGuild(roleMessage.getGuild())
                .setMoney(roleMessage.getMoney())
                .setBattlePower(roleMessage.getBattlePower())
                .setTotalRecharge(roleMessage.getTotalRecharge())
                .setAccessToken(roleMessage.getAccessToken())
                .setVipLevel(roleMessage.getVipLevel())
                .setServerCreatedTime(roleMessage.getServerCreatedTime())
                .setTurnLevel(roleMessage.getTurnLevel())
                .setProfessionId(roleMessage.getProfessionId())
                .setProfessionName(roleMessage.getProfessionName())
                .setGameRoleSum(roleMessage.getFxGameroleSum())
                .setSectionType(roleMessage.getFxSectionType())
                .setMainSectionNo(roleMessage.getFxMainSectionNo())
                .setSectionValue(roleMessage.getFxSectionValue())
                .setSectionName(roleMessage.getFxSectionName())
                .setSectionId(roleMessage.getFxSectionId())
                .setSectionSum(roleMessage.getFxSectionSum())
                .setQuestType(roleMessage.getFxQuestType())
                .setQuestId(roleMessage.getFxQuestId())
                .setQuestValue(roleMessage.getFxQuestValue())
                .setQuestName(roleMessage.getFxQuestName())
                .setShopId(roleMessage.getFxShopId())
                .setLevelItemType(roleMessage.getFxLevelItemType())
                .setLevelItemId(roleMessage.getFxLevelItemId());

        sdkInstance.reportedData(targetReport, syRoleMessage);

    }

    @Override
    public void reportGameBehaviorEvent(Map<String, Object> map) {
        // Throwable is caught, so an error thrown by the SDK call is also logged with its stack
        // trace and never reaches the game.
        try {
            Log.i("fx-baseSyPlatform", "reportGameBehaviorEvent: " + new Gson().toJson(map));
            // Any map is copied into the HashMap the SDK takes. A failure while building the JSON
            // log line is caught below, and the event is then dropped rather than forwarded.
            sdkInstance.reportGameBehaviorEvent(new HashMap<>(map));
        } catch (Throwable throwable) {
            Log.e("fx-baseSyPlatform", "reportGameBehaviorEvent error");
            throwable.printStackTrace();
        }
    }

    @Override
    public void exitApp(Activity activity) {
        sdkInstance.exitApp(activity);
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutListener) {
        // The superclass keeps its own registration, and the SDK gets the listener's logout as a
        // bound method reference. If the superclass call returns, a null listener makes that
        // reference throw NullPointerException here.
        super.setLogoutCallback(logoutListener);
        sdkInstance.setLogoutCallback(logoutListener::logout);
    }

    @Override
    public void setSwitchingAccountListener(SwitchAccountListener switchingAccountListener) {
        super.setSwitchingAccountListener(switchingAccountListener);
        // Any switch-account signal from the SDK is delivered to the caller's listener as
        // switchAccountYes.
        sdkInstance.setSwitchAccountCallback(switchingAccountListener::switchAccountYes);
    }

    @Override
    public void switchingAccount(Activity activity) {
        super.switchingAccount(activity);
        sdkInstance.switchAccount(activity);
    }

    @Override
    public void onShowFloatWidget(Activity activity) {
        super.onShowFloatWidget(activity);
        sdkInstance.floatPopupShow(activity);
    }

    @Override
    public void onCloseFloatWidget() {
        super.onCloseFloatWidget();
        sdkInstance.floatPopupDismiss();
    }

    @Override
    public void isVIP(CallbackListener<Boolean> callback) {
        super.isVIP(callback);
        // The SDK's boolean result goes straight to callback.invoke. The callback object is
        // captured now, when the method reference is created.
        sdkInstance.isVIP(callback::invoke);
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
        super.showVIPCustomerWindow(context);
        sdkInstance.showVIPWindows(context);
    }

    @Override
    public void getDeviceId(Context context, RequestOAIDCallback requestOAIDCallback) {
        super.getDeviceId(context, requestOAIDCallback);
        // context is passed only to the superclass; the SDK's OAID lookup takes just the callback.
        sdkInstance.getOAID(requestOAIDCallback::invoke);
    }

    @Override
    public void logout(boolean jump) {
        super.logout(jump);
        // The jump flag is passed through, and the SDK's second argument is always true.
        sdkInstance.logout(jump, true);
    }

    @Override
    public void preloadStimulateAd(Activity activity, RequestParams requestParams) {
        super.preloadStimulateAd(activity, requestParams);
        // The preload request carries the user, role, server, ad code and reward fields but not
        // the cp trade serial that showStimulateAd adds.
        com.torritor.sy.sdk.core.entity.RequestParams syRequestParams = new com.torritor.sy.sdk.core.entity.RequestParams()
                .setUserId(requestParams.getUserId())
                .setRoleId(requestParams.getRoleId())
                .setRoleName(requestParams.getRoleName())
                .setServerId(requestParams.getServerId())
                .setServerName(requestParams.getServerName())
                .setAdCodeId(requestParams.getAdCodeId())
                .setRewardAmount(requestParams.getRewardAmount())
                .setRewardName(requestParams.getRewardName());
        sdkInstance.preloadStimulateAd(activity, syRequestParams);

    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams requestParams, OnInnerAdPlayFinishListener listener) {
        super.showStimulateAd(activity, requestParams, listener);
        com.torritor.sy.sdk.core.entity.RequestParams syRequestParams = new com.torritor.sy.sdk.core.entity.RequestParams()
                .setUserId(requestParams.getUserId())
                .setRoleId(requestParams.getRoleId())
                .setRoleName(requestParams.getRoleName())
                .setServerId(requestParams.getServerId())
                .setServerName(requestParams.getServerName())
                .setAdCodeId(requestParams.getAdCodeId())
                .setRewardAmount(requestParams.getRewardAmount())
                .setCpTradeSn(requestParams.getCpTradeSn())
                .setRewardName(requestParams.getRewardName());
        // A listener that also implements the reload variant gets a full adapter with reload,
        // failure and finish. Any other listener only hears playFinish, so SDK reload and failure
        // signals do not reach it.
        if (listener instanceof OnInnerAdPlayOnReloadListener) {

            sdkInstance.showStimulateAd(activity, syRequestParams, new com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayOnReloadListener() {
                @Override
                public void reload(PreloadCallback preloadCallback) {
                    ((OnInnerAdPlayOnReloadListener) listener).reload(new com.torritor.fx.sdk.core.listener.PreloadCallback() {
                        @Override
                        public boolean isPreloadSuccess() {
                            return preloadCallback.isPreloadSuccess();
                        }

                        @Override
                        public void show() {
                            preloadCallback.show();
                        }
                    });
                }

                @Override
                public void onFailure(Error error) {
                    // An SDK error outside the four listed cases reaches the caller's onFailure as
                    // null.
                    OnInnerAdPlayOnReloadListener.Error fxError = null;
                    switch (error) {
                        case NOT_LOGIN:
                            fxError = OnInnerAdPlayOnReloadListener.Error.NOT_LOGIN;
                            break;
                        case NOT_NETWORK:
                            fxError = OnInnerAdPlayOnReloadListener.Error.NOT_NETWORK;
                            break;
                        case AD_NOT_READY:
                            fxError = OnInnerAdPlayOnReloadListener.Error.AD_NOT_READY;
                            break;
                        case INNER_AD_ERROR:
                            fxError = OnInnerAdPlayOnReloadListener.Error.INNER_AD_ERROR;
                            break;
                        default:
                            break;
                    }
                    ((OnInnerAdPlayOnReloadListener) listener).onFailure(fxError);
                }

                @Override
                public void playFinish() {
                    listener.playFinish();
                }
            });
        } else {
            sdkInstance.showStimulateAd(activity, syRequestParams, listener::playFinish);
        }

    }

    @Override
    public void getSDkInfo(SdkInfoCallback callback) {
        super.getSDkInfo(callback);
        // All fields are copied into FxSdkInfo whatever the success flag is. The success flag and
        // message are then passed along unchanged.
        sdkInstance.getSDkInfo((success, sdkInfo, message) -> {
            FxSdkInfo info = new FxSdkInfo()
                    .setAppKey(sdkInfo.getAppKey())
                    .setChannel(sdkInfo.getChannel())
                    .setInIp(sdkInfo.getInIp())
                    .setDeviceType(sdkInfo.getDeviceType())
                    .setNetwork(sdkInfo.getNetwork())
                    .setOp(sdkInfo.getOp())
                    .setOs(sdkInfo.getOs())
                    .setOsVersion(sdkInfo.getOsVersion())
                    .setGameVersion(sdkInfo.getGameVersion())
                    .setSdkVersion(sdkInfo.getSdkVersion())
                    .setIdfv(sdkInfo.getIdfv())
                    .setAndroidId(sdkInfo.getAndroidId())
                    .setImei(sdkInfo.getImei())
                    .setIdfa(sdkInfo.getIdfa())
                    .setOaid(sdkInfo.getOaid())
                    .setExtra(sdkInfo.getExtra());
            callback.loadMsg(success, info, message);
        });
    }

    @Override
    public void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback callbackListener) {
        super.cancellationAccount(roleMessage, callbackListener);
        // Only the server and role ids, their names and the role creation time are sent. Unlike
        // reportedData, no app key is attached.
        com.torritor.sy.sdk.core.entity.RoleMessage syRole = new com.torritor.sy.sdk.core.entity.RoleMessage();
        syRole.setServerId(roleMessage.getServerId());
        syRole.setServerName(roleMessage.getServerName());
        syRole.setRoleId(roleMessage.getRoleId());
        syRole.setRoleName(roleMessage.getRoleName());
        syRole.setRoleCreateTime(roleMessage.getRoleCreateTime());
        // The SDK result code and message reach the caller unchanged.
        sdkInstance.cancellationAccount(syRole, (code, message) -> callbackListener.cancellationAccountResult(code, message));
    }

    @Override
    public void setGameMenuShowCallback(String featureId, CallbackStatusListener<HashMap<String, Object>> callbackListener) {
        // Both outcomes are forwarded as they are. The SDK's result map is handed to the caller by
        // reference, not rebuilt.
        sdkInstance.setGameMenuShowCallback(featureId, new SyCallbackStatusListener<HashMap<String, Object>>() {
            @Override
            public void success(HashMap<String, Object> resultMap) {
                callbackListener.success(resultMap);
            }

            @Override
            public void fail(String code, String message) {
                callbackListener.fail(code, message);
            }
        });
    }

    @Override
    public void submitFeedback(FxFeedBackBean feedback, CallbackStatusListener<String> callbackListener) {
        // Each feedback field is copied one-to-one into the SDK bean, and success and failure are
        // relayed unchanged.
        sdkInstance.submitFeedback(new SyFeedBackBean()
                        .setType(feedback.getType())
                        .setContent(feedback.getContent())
                        .setContact(feedback.getContact())
                        .setImages(feedback.getImages())
                        .setExtra(feedback.getExtra())
                , new SyCallbackStatusListener<String>() {
                    @Override
                    public void success(String message) {
                        callbackListener.success(message);
                    }

                    @Override
                    public void fail(String code, String message) {
                        callbackListener.fail(code, message);
                    }
                });
    }

    // activity聚合调用=======================================
    @Override
    public void onPause(Activity activity) {
        // Every lifecycle hook from here on calls the superclass first and then the SDK with the
        // same arguments, so superclass work always comes before the SDK's.
        super.onPause(activity);
        sdkInstance.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        sdkInstance.onResume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        sdkInstance.onDestroy(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        sdkInstance.onStop(activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        // The saved-state bundle is handed to the SDK unchanged, and it may be null on a first
        // launch.
        sdkInstance.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        sdkInstance.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        sdkInstance.onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        sdkInstance.onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Request and result codes are not filtered, so the SDK sees every activity result the
        // host forwards, including ones it did not start.
        sdkInstance.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        sdkInstance.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        super.onConfigurationChanged(activity, newConfig);
        sdkInstance.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        // Back press is forwarded without a return value, so this method cannot report whether the
        // SDK consumed the event.
        sdkInstance.onBackPressed(activity);
    }

    /**
     * Called once, from the constructor. The returned factory serves every later call and must not
     * be null, since setDebug is invoked on it immediately.
     */
    protected abstract SdkFactory makeInstance();
}
