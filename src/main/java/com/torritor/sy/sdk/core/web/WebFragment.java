/*
 * Shows a web page inside a fragment and connects it to native SDK code in both directions.
 * Methods marked @SyHandler are the names the page can call. The CallApi and
 * WebFragmentLifeCycleApi interfaces are turned by webView.create into objects whose calls go out
 * under their @SyCallHandler names. onViewCreated sets up the view, registers this object, builds
 * both call objects, runs the subclass hook loadBefore and then box registration, and only then
 * loads webUrl(). A loading fragment covers the page until the page-finished listener removes it.
 * Two flags carry state across calls: isSkip2Alipay links openUrl to onResume, and isFragmentAlive
 * gates late token callbacks.
 */
package com.torritor.sy.sdk.core.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.ToastUtils;
import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.proxy.SyCallHandler;
import com.torritor.lib.jsbridge.proxy.SyWeb;
import com.torritor.lib.jsbridge.register.SyRegisterException;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.SDKInvocationHandler;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.fun.auth.LoginType;
import com.torritor.sy.sdk.core.fun.box.wx.WxBox;
import com.torritor.sy.sdk.core.fun.report.ReportEnum;
import com.torritor.sy.sdk.core.ht.SyHTProtectUtil;
import com.torritor.sy.sdk.core.ht.SyHtConstants;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.othinLogin.OtherLogin;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.SyWebRoleEntity;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;
import com.talrelor.deepguard.result.AntiCheatResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses choose the page through webUrl and prepare the bridge through loadBefore.
 * onViewCreated calls each of them exactly once per created view.
 */
public abstract class WebFragment extends SyBaseFragment implements WebBridgeObserver {

    public static final String TAG = "sy-web-view";
    public static final String META_DATA_SY_WEB_AGREE_ACTIVITY_FINISH = "SY_WEB_AGREE_ACTIVITY_FINISH";
    /**
     * Assigned in onViewCreated. onStart, onResume, onPause and onStop call through
     * webFragmentLifeCycleApi, so they depend on the view having been created first.
     */
    protected SDKWebView webView;
    protected CallApi callApi;
    protected WebFragmentLifeCycleApi webFragmentLifeCycleApi;

    /**
     * Set by openUrl when the opened link contains "alipays". onResume consumes it: the first
     * resume afterwards calls callApi.backGameFromAliPay and clears it, so the page is told once
     * per such jump.
     */
    private boolean isSkip2Alipay = false;
    /**
     * Held weakly, so the cached LoadingFragment can be collected. getLoadingFragment builds a new
     * one whenever Utils.isEmpty reports the reference as empty.
     */
    private WeakReference<LoadingFragment> loadingFragmentRef;
    /**
     * Cleared in onDestroy. It is read by the getYiDunToken callback, which can arrive after
     * destruction. The field is volatile so that write is visible to whichever thread runs the
     * callback.
     */
    private volatile boolean isFragmentAlive = true;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.sy_fragment_web_view, container ,false);
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = view.findViewById(R.id.syWebView);
        webView.setDebug(false); // 关闭调试模式
        webView.setDrawingCacheEnabled(true);


        Log.w(TAG,
                "AppMarket.isLive: " + AppMarket.isLive() + "\n" +
                        " AppMarket.isSupportThirdPlatform" + AppMarket.config().isSupportThirdPlatform() + "\n" +
                        "AppMarket.isInvisible" + AppMarket.singleInstance().isInvisible());

        // Hidden only when all three AppMarket checks are true. INVISIBLE keeps the view laid out
        // and loading while unseen, and setWebContainerVisibility can change it later.
        webView.setVisibility(AppMarket.isLive() && AppMarket.config().isSupportThirdPlatform() && AppMarket.singleInstance().isInvisible() ? View.INVISIBLE : View.VISIBLE);

        WebSettings settings = webView.getSettings();
        // JavaScript must be on, because the page calls the @SyHandler methods through script. DOM
        // storage lets the page keep local data.
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);

        // Both calls exist only from API 21. The mixed-content mode blocks plain-HTTP subresources
        // inside a secure page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Registering before create and before loading makes this instance's annotated methods
        // available to the page from its first script on.
        webView.register(this);

        // Built before loadBefore because the subclass hook receives this object as its api
        // argument.
        callApi = webView.create(CallApi.class);

        // 给WebFragment在各个生命周期的时候注册Web 事件；
        webFragmentLifeCycleApi = webView.create(WebFragmentLifeCycleApi.class);

        // loadBefore and then loadConfig run before loadUrl, so whatever they register is in place
        // when the page starts.
        loadBefore(webView, callApi);
        loadConfig(webView, callApi);
        String url = webUrl();
        Log.d(TAG, "loadUrl: " + url);
        // TextUtils.isEmpty is true for both null and "". In that case the fragment finishes
        // before a loading fragment is added or a listener is set.
        if(TextUtils.isEmpty(url)){
            Log.e(TAG, "加载的链接为空！");
            finish();
            return;
        }

        // Covers the page while it loads. It is removed only through the page-finished listener
        // below.
        add(getLoadingFragment());

        // 注册页面加载完成监听器
        webView.setPageLoadFinishListener(() -> {
            // 在主线程中切换Fragment
            new Handler(Looper.getMainLooper()).post(() -> {
                // The post may run after the host or this fragment is gone, so
                // safeRemoveLoadingFragment checks their state again at run time rather than
                // trusting the listener.
                safeRemoveLoadingFragment();
            });
        });

        // Loading comes last, after settings, registration, the subclass hook and the listener are
        // all in place.
        webView.loadUrl(url);
    }

    /**
     * Both parameters are ignored. Only this fragment and the view are passed on to the box event
     * registration.
     */
    private void loadConfig(SDKWebView sdkWebView, CallApi webApi){
        SyGlobalUtils.event().boxInitRegisterWebView(this, sdkWebView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Box resume handling runs before the page receives its own resume event.
        SyGlobalUtils.event().boxOnResume(getActivity());
        webFragmentLifeCycleApi.onResume();
        // Consumes the flag set by openUrl. Clearing it after the call keeps later resumes silent.
        if( isSkip2Alipay ){
            callApi.backGameFromAliPay();
            isSkip2Alipay = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        webFragmentLifeCycleApi.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        webFragmentLifeCycleApi.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        webFragmentLifeCycleApi.onStop();
    }

    /**
     * WebFragment生命周期方法，加载web前的准备工作
     * @param webView SDKWebView
     * @param api Api
     */
    protected abstract void loadBefore(SDKWebView webView, CallApi api);

    /**
     * 返回要加载的链接
     *
     * @return url
     */
    protected abstract String webUrl();

    /**
     * Creates a LoadingFragment lazily. Because the reference is weak, a collected instance is
     * replaced by a fresh one that has never been added.
     */
    public LoadingFragment getLoadingFragment(){
        if(Utils.isEmpty(loadingFragmentRef)){
            loadingFragmentRef = new WeakReference<>(new LoadingFragment());
        }
        return loadingFragmentRef.get();
    }
    
    /**
     * 安全地移除loading fragment，添加生命周期保护
     */
    private void safeRemoveLoadingFragment() {
        // Any exception from the checks or the removal is logged, not thrown, because this runs
        // from a posted task with no caller to handle it.
        try {
            // 检查Activity状态
            if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                Log.w(TAG, "Activity不可用，跳过移除loading fragment操作");
                return;
            }
            
            // 检查Fragment状态
            if (!isAdded() || isDetached() || isRemoving()) {
                Log.w(TAG, "Fragment状态不安全，跳过移除loading fragment操作");
                return;
            }
            
            // 获取loading fragment实例
            LoadingFragment fragment = getLoadingFragment();
            if (fragment == null) {
                Log.d(TAG, "LoadingFragment为null，无需移除");
                return;
            }
            
            // 检查fragment是否已添加
            if (!fragment.isAdded()) {
                Log.d(TAG, "LoadingFragment未添加，无需移除");
                return;
            }
            
            // 安全地移除fragment
            remove(fragment);
            Log.d(TAG, "成功移除LoadingFragment");
            
        } catch (Exception e) {
            Log.e(TAG, "移除LoadingFragment时发生异常", e);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, so a token callback arriving during or after teardown
        // returns without calling into the page.
        isFragmentAlive = false; // 标记Fragment已销毁
        super.onDestroy();
    }

    private static List<String> getH5ToAndroidFuns() {
        List<String> list = new ArrayList<>();
        // h5到安卓端需要调用的方法
        list.add("tencentCloudPayToBox");
        list.add("tencentCloudSetDevices");
        list.add("tencentCloudAppStartDevice");
        list.add("tencentCloudAppRestartDevice");
        list.add("tencentCloudAppRefreshDevice");
        list.add("getApkUpdateMessage");
        list.add("doDownloadFile");
        list.add("sendSyDiyIntent");
        list.add("gameDetail2sdk");
        list.add("moreGift2sdk");
        list.add("boxMainPage2sdk");
        list.add("boxSkipAnyPage2Sdk");
        list.add("boxLoginFail2Sdk");
        list.add("skipWXBox2Sdk");

        // 支付
        list.add("registInnerPurchaseFunction");
        // 第三方登录
        list.add("normalThirdSdkLogin");
        // 返回游戏页面
        list.add("registReturnGameFunction");
        // 退出游戏登录页面
        list.add("registQuitGameFunction");
        // 游戏中打开下载链接
        list.add("gameOpenDownloads");
        // 打开悬浮球功能
        list.add("openFloatBall");
        // 通知新增的已阅读的文章ID
        list.add("notifyRemindReadArticleId");
        list.add("getOutNetIp");
        list.add("syGetOaid");
        list.add("syGetLocalUuid");
        list.add("syGetAppKey");
        list.add("registScreenShotingFunction");
        list.add("registShowFloatFunction");
        list.add("getOrdersInfo");
        list.add("registFunSuccessReportFunction");
        list.add("registFunFailFunction");
        list.add("registSaveImgFunction");
        list.add("setActionFloatParams");
        list.add("registAppAuthQuickLogin");
        list.add("registOtherLoginMethod");
        list.add("registerPrivacyPolicy");
        list.add("registExitApp");
        list.add("registBackToAuthPage");
        list.add("sendBoxType2H5");
        list.add("getYiDunToken");
        //设置webContainer是否可见
        list.add("setWebContainerVisibility");

        Log.i(TAG, "getAllPermissions: " );
        return list;
    }

    @SyHandler("setWebContainerVisibility")
    public void setWebContainerVisibility(String param){
        Log.d(TAG, "setWebContainerVisibility: " + param);
        com.torritor.sy.sdk.core.utils.sync.SyHandler.getUi().post(() -> {
            if (webView != null) {
                if(Objects.equals(param, "1")){
                    webView.setAlpha(1);
                    webView.setVisibility(View.VISIBLE);
                } else {
                    webView.setAlpha(0);
                    webView.setVisibility(Objects.equals(param, "-1") ? View.GONE: View.INVISIBLE);
                }
            }
        });

    }

    @SyHandler("registReturnGameFunction")
    protected void closeListener(){
        // The exit-think event is reported before finish, while getContext() still has a host.
        SyGlobalUtils.event().gameEvent(getContext(), ReportEnum.LOGIN_EXIT_THINK_CLICK,null);
        finish();
    }

    @SyHandler("redirNormalLogin")
    public void redirNormalLogin(){
        Log.w(TAG, "redirNormalLogin: ");
        LoginActivityBean bean = new LoginActivityBean();
        SyGlobalUtils.config().setWechatLogin(true);
        SyGlobalUtils.syUtil().activity().sp("sy-login-cache")
                .edit().putString("login_type","null").apply();
        getActivity().finish();
        SyGlobalUtils.event().privateLogin(bean);
    }

    @SyHandler("registBackToAuthPage")
    public void registBackToAuthPage(){
        Log.w(TAG, "registBackToAuthPage: 1111-->1");
        SyGlobalUtils.syUtil().activity().getCurrentValidActivity().finish();
        getActivity().finish();
        SyGlobalUtils.instance().getUtilFactory().activity().sp("sy-login-cache")
                .edit().putString("login_type","null").apply();
        Log.w(TAG, "registBackToAuthPage: 1111-->2");
        SyGlobalUtils.config().setChangeAccount(true);  //设置切换账号
        SyGlobalUtils.event().boxCheckOneKeyLogin(SyGlobalUtils.syUtil().activity().getCurrentValidActivity(), oneKeyLogin -> {
            Log.i(TAG, "useWxLogin: start 1");
            LoginActivityBean activityBean = new LoginActivityBean();
            activityBean.setBoxOneKeyLogin(oneKeyLogin);
            if(SyGlobalUtils.syUtil().config().isUseNewWechatType()){
                //关闭当前页面
                SyGlobalUtils.syUtil().activity().getCurrentValidActivity().finish();
            }
            if (oneKeyLogin) activityBean.setUrl(SyGlobalUtils.syUtil().config().webUrl().get(URLType.BOX_ONE_KEY_LOGIN));
            SyGlobalUtils.event().privateLogin(activityBean);
        });

    }

    @SyHandler("getAllPermissions")
    protected String getAllPermissions(){
        // ArrayList.toString gives brackets with comma-space separators and no quotes: a list of
        // "a" and "b" becomes "[a, b]", not JSON.
        return getH5ToAndroidFuns().toString();
    }

    /**
     * Returns null when called before onViewCreated has assigned webView.
     */
    public View getSDKWebView() {
        if (webView != null){
            return webView;
        } else {
            Log.e(TAG, "getSDKWebView: webView 为空");
            return null;
        }
    }

    @SyHandler("registQuitGameFunction")
    protected void logout(){
        // Failures are only printed, and if logout throws, finish is skipped.
        try {
            Log.d(TAG, "退出游戏到登录界面");
            SyGlobalUtils.event().logout(false,true);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SyHandler("sendBoxType2H5")
    public String sendBoxType2H5(){
        Log.w(TAG, "sendBoxType2H5: WebFragment");
        LoginType boxLoginType = SyGlobalUtils.event().getBoxType();
        JSONObject data = new JSONObject();
        try {
            if(boxLoginType != LoginType.WECHAT_LOGIN){
                if(boxLoginType == LoginType.WX_BOX){
                    data.put("boxType", SyGlobalUtils.syUtil().checkApplicationIsInstall(WxBox.WX_BOX_PACKAGE) ? "wxbox" : "");
                }else {
                    data.put("boxType", SyGlobalUtils.syUtil().checkApplicationIsInstall("com.torritor.bt.box") ? "btbox" : "");
                }
            }
            data.put("isChangeAccount",SyGlobalUtils.config().isChangeAccount());

            // 回传参数hasWeChatLogin
            String otherLoginType = OtherLogin.singleInstance().otherLoginType();
            data.put("hasWeChatLogin",!TextUtils.isEmpty(otherLoginType) && otherLoginType.equals("wechat_login") ? 1 : 0);
            Log.w(TAG, "sendBoxType2H5: "+data);
            // Resetting after reading makes isChangeAccount one-shot: only the first call after
            // registBackToAuthPage reports true.
            SyGlobalUtils.config().setChangeAccount(false);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return data.toString();
    }

    /**
     * 获取网易易盾token
     */
    @SyHandler("getYiDunToken")
    public void getYiDunToken() {
        // 检查Fragment是否还在使用
        if (!isFragmentAlive) {
            return;
        }
        
        final JSONObject data = new JSONObject();
        // Shared by the callback and the catch path. compareAndSet lets only the first of them
        // send a report, including a repeated callback.
        final AtomicBoolean getTokenBack = new AtomicBoolean(false);
        try {
            Log.d(TAG, "getYiDunToken: loginFragment");
            SyHTProtectUtil.getHTProtectToken(SyHtConstants.TOKEN_GET_TIMEOUT, null, (AntiCheatResult result) -> {
                // 再次检查Fragment状态
                if (!isFragmentAlive) {
                    Log.d(TAG, "getYiDunToken: Fragment already destroyed, skipping callback");
                    return;
                }

                if (!getTokenBack.compareAndSet(false,true)) {
                    Log.d(TAG, "getYiDunToken 1: isGetTokenBack = true");
                    return;
                }

                try {
                    data.put("risk_type", "yidun");
                    // Each field falls back separately on a null result, so the page always
                    // receives all five keys.
                    data.put("token", result != null ? result.token : "");
                    data.put("code", result != null ? result.code : "-1");
                    data.put("codeStr", result != null ? result.codeStr : "result = null");
                    data.put("businessId", result != null ? result.businessId : "result = null");
                } catch (Exception e1) {
                    Log.d(TAG, "getYiDunToken: e1 = " + e1.getMessage());
                    e1.printStackTrace();
                } finally {
                    // Sending sits in finally, so data is sent even when a put failed, carrying
                    // the keys that were set.
                    if (callApi != null) {
                        Log.d(TAG, "getYiDunToken: transferYiDunInfo = " + data);
                        callApi.transferYiDunInfo(data.toString());
                    } else {
                        Log.d(TAG, "getYiDunToken: callApi = null");
                    }
                }
            });
        } catch (Exception e) {
            // 检查Fragment状态
            if (!isFragmentAlive) {
                return;
            }
            
            // If the request threw after its callback had already reported, the flag stops a
            // second report.
            if (!getTokenBack.compareAndSet(false,true)) {
                Log.d(TAG, "getYiDunToken 2: isGetTokenBack = true");
                return;
            }

            try {
                data.put("risk_type", "yidun");
                data.put("token", "");
                data.put("code", "-2");
                data.put("codeStr", e.getMessage());
                data.put("businessId", "result = null");
                if (callApi != null) {
                    Log.d(TAG, "getYiDunToken: transferYiDunInfo = " + data);
                    callApi.transferYiDunInfo(data.toString());
                } else {
                    Log.d(TAG, "getYiDunToken: callApi = null");
                }
            } catch (JSONException jsonException) {
                // 忽略JSON异常
            }
            Log.d(TAG, "getYiDunToken: e2 = " + e.getMessage());
            e.printStackTrace();
        }
    }

    @SyHandler("registExitApp")
    protected void exitApp(){
        SyGlobalUtils.event().gameEvent(getActivity(), ReportEnum.LOGIN_EXIT_EXIT_CLICK,
                null);
        try {
            Log.d(TAG, "registExitApp");
            // The 800 ms delay follows the exit-click report. The activity passed to exitApp is
            // looked up when the delay ends, not when the page calls.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                SyGlobalUtils.syUtil()
                        .exitApp(SyGlobalUtils.syUtil().activity().getCurrentValidActivity());
            }, 800);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SyHandler("gameOpenDownloads")
    public void openUrl(String source){
        Log.d(TAG, "openUrl: " + source);
        Uri uri = null;
        try {
            JSONObject jsonObject = new JSONObject(source);
            String rawUri = jsonObject.getString("gameUrl");
            if(rawUri.contains("alipays")){
                isSkip2Alipay = true;
            }
            uri = Uri.parse(rawUri);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // BROWSABLE plus a null component and selector means the target is resolved only from
            // the URI and this category, never from a preset component.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "请求链接错误: " + e.getMessage());
        }
    }

    @SyHandler("getCoryDisplayContent")
    public String getCoryDisplayContent(){
        // Returns the current activity-rule JSON string unchanged.
        return SyGlobalUtils.syUtil().config().sdkConfig().getCurrentShowActivityRuleJson();
    }

    @SyHandler("openFloatBall")
    public void openFloatBall(String reRoute){
        // reRoute is appended without encoding; a null value becomes the text "null". Example:
        // base B and "gift" give "B?reRoute=gift".
        String floatBallFunUrl = SyGlobalUtils.syUtil().config().webUrl().get(URLType.FLOAT_BALL_FUN_URL) + "?reRoute=" + reRoute;
        Log.d(TAG, "openFloatBall: " + floatBallFunUrl);
        // 结束前取下宿主：一秒后本 Fragment 已分离，getActivity() 为空
        Activity activity = getActivity();
        activity.finish();
        try {
            // Blocks the calling thread for one second. If interrupted, the container page is not
            // loaded.
            Thread.sleep(1000);
            ThirdApplicationContainerActivity.load(activity, new LoadConfig(floatBallFunUrl));
        } catch (InterruptedException e) {
            // Ignore
        }
    }

    @SyHandler("notifyRemindReadArticleId")
    public void notifyRemindReadArticleId(String articleId){
        // Passes the id through unchanged.
        SyGlobalUtils.event().notifyRemindReadArticleId(articleId);
    }

    @SyHandler("getOutNetIp")
    public String getOutNetIp(){
        // This and the three getters below return SDK values straight to the page as strings.
        return SyGlobalUtils.syUtil().outerNetIp();
    }

    @SyHandler("syGetOaid")
    public String getOaid(){
        return SyGlobalUtils.syUtil().oaid();
    }

    @SyHandler("syGetLocalUuid")
    public String getUuid(){
        return SyGlobalUtils.syUtil().localUUID();
    }

    @SyHandler("syGetAppKey")
    public String getAppKeyString(){
        return SyGlobalUtils.syUtil().appKey();
    }

    @SyHandler("registerPrivacyPolicy")
    public void registerPrivacyPolicy(String data){
        Log.w(TAG, "registerPrivacyPolicy: " + data);

        // A switch on a String throws NullPointerException when data is null. Any value other than
        // "1" or "0" is only logged.
        switch (data){
            case "1": //同意协议
                // The agreement is stored before agree is called. Finishing the current valid
                // activity then closes the policy page.
                SyGlobalUtils.syUtil().activity()
                        .sp("ywhy_AgreementResult-key-name").edit()
                        .putBoolean("ywhy_userAgreementResult",true)
                        .apply();
                SDKInvocationHandler.USER_PROTOCOL_CALLBACK.agree();
                // 关闭当前协议展示页面
                SyGlobalUtils.syUtil().activity().getCurrentValidActivity().finish();
                break;
            case "0": //拒绝协议
                ToastUtils.showLong("您拒绝了隐私协议，即将退出游戏！");
                // The 3000 ms delay leaves the toast on screen before unAgree runs.
                Handler handler = new Handler(getActivity().getMainLooper());
                handler.postDelayed(() -> {
                    SDKInvocationHandler.USER_PROTOCOL_CALLBACK.unAgree();
                }, 3000);
                break;
            default:
                Log.e(TAG, "registerPrivacyPolicy: 用户无操作");
                break;
        }
    }
    @SyHandler("toAndroidErrMsg")
    public void getH5Msg(String data){
        // The page's error text is only logged.
        Log.e(TAG, "接收到前端错误信息: " + data);
    }

    @SyRegisterException
    public void syHandlerThrow(Throwable e){
        e.printStackTrace();
    }

    /**
     * Outgoing calls are named by their annotations, not by their Java names: sendRoleMessage goes
     * out as "transferRoleInfo", and backGameFromAliPay as "backGameFromliPa". Only init returns a
     * value, a SyWeb.Call.
     */
    public interface CallApi {
        @SyCallHandler("registJSInitial")
        SyWeb.Call init(SyWebInit result);
        @SyCallHandler("transferRoleInfo")
        void sendRoleMessage(SyWebRoleEntity entity);

        @SyCallHandler("transferGameAppKey")
        void transferGameAppKey(String key);
        @SyCallHandler("backGameFromliPa")
        void backGameFromAliPay();

        @SyCallHandler("closeOrderFrame")
        void closeOrderFrame(String result);

        @SyCallHandler("transferVoucherData")
        void transferVoucherData(String result);

        @SyCallHandler("transferYiDunInfo")
        void transferYiDunInfo(String result);

        @SyCallHandler("transferBlockedPageInfo")
        void transferBlockedPageInfo(String result);

    }

    /**
     * This class forwards only onStart, onResume, onPause and onStop. onCreateView and onCreate
     * are declared but never called here.
     */
    public interface WebFragmentLifeCycleApi {
        @SyCallHandler("WebFragmentOnCreateView")
        void onCreateView();

        @SyCallHandler("WebFragmentOnCreate")
        void onCreate();

        @SyCallHandler("WebFragmentOnResume")
        void onResume();

        @SyCallHandler("WebFragmentOnStart")
        void onStart();

        @SyCallHandler("WebFragmentOnPause")
        void onPause();

        @SyCallHandler("WebFragmentOnStop")
        void onStop();
    }
}
