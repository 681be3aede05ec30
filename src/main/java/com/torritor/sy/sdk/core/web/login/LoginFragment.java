/*
 * Hosts the web login page and links it to native login services through a JS bridge. The start
 * URL comes from the fragment arguments. loadBefore builds loginApi, starts the page and wires
 * app-market callbacks, and it must run before any handler that calls loginApi. Handlers that the
 * page calls record registrations, finish logins, start WeChat or box authorisation and supply a
 * risk-check token. They report back through loginApi, setResult and finish. isNewUser links the
 * registration handler to the post-login corporate-WeChat check. isFragmentAlive keeps late token
 * callbacks from acting after destruction.
 */
package com.torritor.sy.sdk.core.web.login;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torritor.lib.jsbridge.register.DataBody;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.entity.SDKConfigType;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.fun.auth.LoginType;
import com.torritor.sy.sdk.core.fun.report.ReportEnum;
import com.torritor.sy.sdk.core.ht.SyHTProtectUtil;
import com.torritor.sy.sdk.core.ht.SyHtConstants;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.SyThirdLoginCallback;
import com.torritor.sy.sdk.core.plugin.am.AmLoginInfo;
import com.torritor.sy.sdk.core.plugin.am.AmLoginInfoNew;
import com.torritor.sy.sdk.core.plugin.am.AppMarketLoginCallback;
import com.torritor.sy.sdk.core.plugin.am.AppMarketType;
import com.torritor.sy.sdk.core.plugin.am.LoginResult;
import com.torritor.sy.sdk.core.plugin.cps.CpsLoginSuccess;
import com.torritor.sy.sdk.core.plugin.cps.CpsRegisterSuccess;
import com.torritor.sy.sdk.core.plugin.othinLogin.OtherLogin;
import com.torritor.sy.sdk.core.utils.MapUtil;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.SyWebInit;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.bean.WebUserBean;
import com.torritor.sy.sdk.core.web.bean.WebUserTelBean;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;
import com.torritor.sy.sdk.core.web.utils.WebUserLocalUtil;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends WebFragment {
    public static final String TAG = "sy-login-web";
    // 缓存相关的key
    public static final String LOGIN_CACHE = "sy-login-cache";
    /**
     * Preference key for the last login type. Its value is one of WX_LOGIN, BOX_LOGIN or
     * WECHAT_LOGIN, chosen in loginSuccess from getBoxLogin.
     */
    public static final String SP_LOGIN_TYPE = "login_type";
    public static final String WX_LOGIN = "wxLogin";
    public static final String BOX_LOGIN = "boxLogin";
    public static final String WECHAT_LOGIN = "wechatLogin";
    public static final String SP_LOGIN_WECHAT = "login_wechat";
    //手机登录
    private static final String KEY_PHONE_LOGIN = "cell";
    private static final String KEY_PASSWORD_LOGIN = "normal";

    /**
     * Bridge proxy to the page's functions. It is created in loadBefore, and every later call to
     * the page goes through it.
     */
    private WebViewLoginApi loginApi;

    private SignUpPromptFragment signUpPromptFragment;
    private LoginFragment loginFragment;
    /**
     * Set to true only by the registration handler. It is read when the corporate-WeChat prompt is
     * checked after login, so a login that follows a registration in the same fragment counts as a
     * new user.
     */
    private boolean isNewUser = false;
    /**
     * Volatile because onDestroy clears it on the UI thread while the token callback may read it
     * from another thread.
     */
    private volatile boolean isFragmentAlive = true;

    @Override
    protected String webUrl() {
        // The arguments may hold no LoginActivityBean. In that case a fresh default bean is used,
        // so all three branches are safe to test.
        LoginActivityBean bean = ActUtil.getSerializable(LoginActivityBean.class, getArguments(), new LoginActivityBean());
        Log.w(TAG, "webUrl: " + GsonUtils.toJson(bean));
        LoginType boxType = SyGlobalUtils.event().getBoxType();
        boolean wechat = "wechat_login".equals(OtherLogin.singleInstance().otherLoginType());
        String url;
        // The one-key branch loads the URL stored in the bean itself. startWechatLogin fills that
        // URL when it restarts the login after a WeChat authorisation.
        if (bean.getBoxOneKeyLogin()) {
            //一键登录
            SyGlobalUtils.config().webUrl().get(URLType.BOX_ONE_KEY_LOGIN);
            url = bean.getUrl();
            setLoginTypeTrack(boxType, wechat, "默认玩心登录");
        } else if (bean.isSilentLogin()) {
            //静默登录
            url = SyGlobalUtils.config().webUrl().get(URLType.SILENT_LOGIN);
            SyGlobalUtils.config().setLoginType("玩心静默登录");
        } else {
            url = SyGlobalUtils.config().webUrl().get(URLType.LOGIN);
            setLoginTypeTrack(boxType, wechat, "默认玩心登录");
        }
        Log.w(TAG, "webUrl: --->" + url);
        return url;
    }

    /**
     * Builds the login-type label from mode plus one suffix per authorisation path. For example,
     * BT_BOX with wechat true gives mode, then the BT-box segment, then the WeChat segment. Any
     * other box type leaves the stored label unchanged.
     */
    private static void setLoginTypeTrack(LoginType boxType, boolean wechat, String mode) {
        if (boxType == LoginType.WX_BOX) {
            if (wechat) {
                SyGlobalUtils.config().setLoginType(String.format("%s+玩心盒子授权登录+微信授权登录", mode));
            } else {
                SyGlobalUtils.config().setLoginType(String.format("%s+玩心盒子授权登录", mode));
            }
        } else if (boxType == LoginType.BT_BOX) {
            if (wechat) {
                SyGlobalUtils.config().setLoginType(String.format("%s+BT盒子授权登录+微信授权登录", mode));
            } else {
                SyGlobalUtils.config().setLoginType(String.format("%s+BT盒子授权登录", mode));
            }
        } else if (boxType == LoginType.WECHAT_LOGIN) {
            SyGlobalUtils.config().setLoginType(String.format("%s+微信授权登录", mode));
        }
    }


    @Override
    protected void loadBefore(SDKWebView webView, CallApi api) {
        // Created first, because the init call, the app-market observer and the third-party login
        // calls below all need this proxy.
        loginApi = webView.create(WebViewLoginApi.class);
        // 玩心sdk 初始化
        SyWebInit initObj = SyWebInit.make(getActivity());
        Log.i(TAG, "initObj: " + SyGlobalUtils.syUtil().toJson(initObj));
        loginApi.init(initObj).invoke(s -> Log.d(TAG, "invoke: web初始化成功"));
        //第三方的扩展注册
        AppMarket.invokeRegisterWebView(webView);
        webView.register(AppMarket.singleInstance().loginWebObserver(this, webView, loginApi));
        //渠道登录重用逻辑 (如果是三方登录 极其静默登录 则不可见)
        boolean isWebViewVisible = !(AppMarket.isLive() && AppMarket.config().isSupportThirdPlatform() && AppMarket.singleInstance().isInvisible());
        webView.setVisibility(isWebViewVisible ? View.VISIBLE : View.INVISIBLE);
        if (AppMarket.isLive() && AppMarket.config().isSupportThirdPlatform() && AppMarket.singleInstance().isInvisible()) {
            webView.setAlpha(0);
        }
        //预执行第三方回执
        AppMarket.singleInstance().preloadAppMarketLoginCallback(getAppMarketLoginCallback());
        // 多模块 绑定 APK 升级
        SyGlobalUtils.event().apkUpdateModuleRegisterWebView(this, webView);

        // 记录屏幕上的y坐标
        webView.setOnTouchListener((v, event) -> {
            // Only down and up events record the Y position. Returning false lets the web view
            // still handle every touch.
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    Log.e(TAG, "focusY: " + event.getY());
                    webView.setFocusY(event.getY());
                    break;
            }
            return false;
        });
        // Hidden at first and restored after 800 ms. For example, on the YYB platform the branch
        // below sets INVISIBLE before the delay ends. The check in the delayed task then sees
        // INVISIBLE, not GONE, and leaves it as it is.
        webView.setVisibility(View.GONE);

        SyHandler.getUi().postDelayed(() -> {
            // 恢复三方/应用宝模式要求的可见性，已另行设置的保持不变
            if (webView.getVisibility() == View.GONE) {
                webView.setVisibility(isWebViewVisible ? View.VISIBLE : View.INVISIBLE);
            }
        }, 800);

        /*
         * 三方登录模式
         * */
        LoginActivityBean bean = ActUtil.getSerializable(LoginActivityBean.class, getArguments(), new LoginActivityBean());
        Log.w(TAG, "loadBefore: getArguments-->" + SyGlobalUtils.syUtil().toJson(bean));
        // In this mode the third-party request comes in the arguments. Its runtime type decides
        // which flow runs. Any other type shows a toast and closes the screen with no result set
        // here.
        if (bean.getLoginMode() == LoginActivityBean.LoginMode.NO_CONTAINER_LOGIN) {
            Serializable requestBean = bean.getRequestBean();
            if (requestBean instanceof AmLoginInfoNew) {
                Log.i(TAG, "loadBefore AmLoginInfoNew ");
                if (AppMarket.config().getPlatform() == AppMarketType.YYB) {
                    webView.setVisibility(View.INVISIBLE);
                }
                getThirdLogin((AmLoginInfoNew) requestBean, bean);
            } else if (requestBean instanceof AmLoginInfo) {
                Log.i(TAG, "loadBefore AmLoginInfo ");
                if (AppMarket.config().getPlatform() == AppMarketType.YYB) {
                    webView.setVisibility(View.INVISIBLE);
                }
                getThirdLogin((AmLoginInfo) requestBean, bean);
            } else {
                Toast.makeText(getContext(), "序列化实体异常", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the superclass teardown. Token callbacks check this flag and return early
        // once it is false.
        isFragmentAlive = false;
        Log.e(TAG, "onDestroy: 11111");
        AppMarket.singleInstance().preloadAppMarketLoginCallback(null);
    }

    /**
     * Attaches activity data to the request and sends it straight to the page. No native
     * third-party call is made first.
     */
    private void getThirdLogin(AmLoginInfoNew requestBean, LoginActivityBean bean) {
        requestBean.setExtraData(getActivity());
        Log.d(TAG, "getThirdLogin AmLoginInfoNew: 数据转移通知前端" + GsonUtils.toJson(requestBean));
        loginApi.thirdPartyLoginsNew(requestBean).invoke();
    }

    @Deprecated
    private void getThirdLogin(AmLoginInfo requestBean, LoginActivityBean bean) {
        Log.d(TAG, "getThirdLogin AmLoginInfo: 数据转移通知前端" + GsonUtils.toJson(requestBean));
        AppMarket.thirdLogin(getContext(), requestBean, new SyThirdLoginCallback() {
            @Override
            public void loginSuccess(SyWebThirdLoginMsg thirdLoginMsg) {
                loginApi.thirdPartyLogins(thirdLoginMsg).invoke();
            }

            @Override
            public void loginFailure(Throwable e) {
                Log.e(TAG, "手游 三方登录失败", e);
                setResult(LoginRegisterActivity.LOGIN_FAILURE, bean.setMessage("三方登录异常"));
                finish();
            }
        });
    }


    @com.torritor.lib.jsbridge.SyHandler("registScreenShotingFunction")
    private void registerSuccess(@ToJson RegisterSuccessEntity login, @DataBody String rawJson) {
        Log.d(TAG, "registerSuccess: ");
        Log.i(TAG, "registerSuccess: 截图保存账密");
        Integer userId = login.getUserId();
        String userName = login.getUserName();
        login.getPassword();
        BaseMessageFactory baseFactory = SyGlobalUtils.instance().getUtilFactory().base();
        SyGlobalUtils.config().setRegisterCacheUserId(userId);
        isNewUser = true;
        Cps.singleInstance().registerSuccess(
                new CpsRegisterSuccess(userId, userName, baseFactory.channelId(), baseFactory.imei(), 0));
        SyGlobalUtils.event().registerAccount(String.valueOf(userId), userName);
    }

    @com.torritor.lib.jsbridge.SyHandler("registRegScreenshot")
    private void registRegScreenshot() {
        // Captures the web view as a bitmap. The file name is the current time in whole seconds
        // plus ".png", so two captures within one second get the same name.
        Bitmap webBitmap = Utils.createBitmapByView(getSDKWebView());
        //获取当前系统时间,当作文件名
        SyGlobalUtils.syUtil().downloadForPhoto(webBitmap, (System.currentTimeMillis() / 1000) + ".png");
    }


    @com.torritor.lib.jsbridge.SyHandler("registLoginVerifySuccessFunction")
    public void loginSuccess(@ToJson LoginSuccessEntity loginSuccessEntity) {
        Log.d(TAG, "loginSuccess");
        ConfigFactory configFactory = SyGlobalUtils.config();
        BaseMessageFactory baseFactory = SyGlobalUtils.syUtil().base();
        SyUserInfo userInfo = new SyUserInfo();
        userInfo.setAuthorizeCode(loginSuccessEntity.getSessionId());
        userInfo.setAccessToken(loginSuccessEntity.getAccessToken());

        Integer userId = loginSuccessEntity.getUserId();
        userInfo.setUserId(userId);
        userInfo.setUserName(loginSuccessEntity.getUserName());
        userInfo.setPassword(loginSuccessEntity.getPassword());
        // Saved with the password still set. The password is cleared only later, just before
        // userInfo goes into the result bean for the game.
        configFactory.saveUserInfo(userInfo);

        String loginMethod = loginSuccessEntity.getLoginMethod();
        WebUserBean webUserBean = new WebUserBean(loginSuccessEntity.getUserName(), loginSuccessEntity.getPassword());
        WebUserTelBean userTelBean = new WebUserTelBean(loginSuccessEntity.getTel(), loginSuccessEntity.getCredential());
        // An empty or null method, or "normal", saves the username/password pair. Only "cell"
        // saves the tel/credential pair.
        if (TextUtils.isEmpty(loginMethod) || !loginMethod.equals(KEY_PHONE_LOGIN)) {
            //常规登录
            WebUserLocalUtil.saveWebUser(getContext(), webUserBean);
        } else {
            //手机登录
            WebUserLocalUtil.saveWebUserTel(getContext(), userTelBean);
        }

        SyGlobalUtils.event().checkAnti();
        String antiUrl = loginSuccessEntity.getAntiRealUrl();
        if (!TextUtils.isEmpty(antiUrl)) {
            SyGlobalUtils.event().saveAntiUrl(antiUrl);
        }
        //CPS-佣金模式
        CpsLoginSuccess cpsLoginSubmit = new CpsLoginSuccess();
        cpsLoginSubmit.setUserId(userId);
        cpsLoginSubmit.setUserName(loginSuccessEntity.getUserName());
        cpsLoginSubmit.setAccessToken(loginSuccessEntity.getAccessToken());
        cpsLoginSubmit.setImei(baseFactory.imei());
        cpsLoginSubmit.setOaid(baseFactory.oaid());
        //发送登录成功 通知
        Cps.singleInstance().loginSuccess(cpsLoginSubmit);
        //检查上一次登录是否有需要补偿的单据
        Cps.singleInstance().patchOrder();
        //是否自动登录
        Boolean autoLogin = loginSuccessEntity.getSelectAutoLogin();
        // A null value leaves the stored auto-login choice unchanged. Only an explicit true or
        // false overwrites it.
        if (autoLogin != null) {
            configFactory.setSelectAutoLogin(autoLogin);
        }
        //兑换地址
        configFactory.webUrl().put(URLType.VOUCHER, loginSuccessEntity.getVoucherUrl());
        //悬浮窗地址
        configFactory.webUrl().put(URLType.FLOAT_BALL_FUN_URL, loginSuccessEntity.getFloatUrl());
        //悬浮窗横幅活动
        LoginSuccessEntity.ActivityLinkBean activityLink = loginSuccessEntity.getActivityLink();
        if (activityLink != null) {
            configFactory.webUrl().put(URLType.ACTIVE_LINK_SUMMARY, activityLink.getSummary());
            configFactory.webUrl().put(URLType.ACTIVE_LINK_FLASH, activityLink.getFlash());
            configFactory.webUrl().put(URLType.ACTIVE_LINK_CORP_WECHAT, activityLink.getCorpWeChat());
        }
        //vip
        loginSuccessEntity.getIsVip();

        // 强制刷新
        String updateGiftUrl = loginSuccessEntity.getUpdateGiftUrl();
        SyGlobalUtils.event().forceGiftSaveUrl(updateGiftUrl);

        //vip 的推送
        String vipPushPage = loginSuccessEntity.getVipPush();
        if (!TextUtils.isEmpty(vipPushPage)) {
            ThirdApplicationContainerActivity.load(
                    requireContext(), new LoadConfig(vipPushPage).setSizeType(LoadConfig.SizeType.MEDIUM_SMALL));
        }

        //vip相关的活动
        String vipLink = loginSuccessEntity.getVipLink();
        SharedPreferences sp = SyGlobalUtils.syUtil().activity().sp(LOGIN_CACHE);
        // The flag is kept per user. For user id 42 the key is "vip_link_look_42", so each account
        // sees the VIP link at most once, and only when the link starts with "http".
        String key = "vip_link_look_" + userId;
        boolean vipLinkLooked = sp.getBoolean(key, false);
        if (!vipLinkLooked && !TextUtils.isEmpty(vipLink) && vipLink.startsWith("http")) {
            // 两秒后登录页已关闭，用应用的 Context 打开
            SyHandler.getUi().postDelayed(() -> {
                ThirdApplicationContainerActivity.load(
                        SyGlobalUtils.syUtil().application(), new LoadConfig(vipLink).setSizeType(LoadConfig.SizeType.MEDIUM_SMALL));
                // The flag is written only when the delayed task runs. If the process ends within
                // the two seconds, the link can show again on the next login.
                sp.edit().putBoolean(key, true).apply();
            }, 2000);
        }
        // Checked against null before unboxing, because getSilentLogin returns a Boolean that may
        // be missing.
        if (loginSuccessEntity.getSilentLogin() != null && loginSuccessEntity.getSilentLogin()) {
            Log.d(TAG, "当前为静默登录");
            SyGlobalUtils.event().showSilentTipPopupForUserName(loginSuccessEntity.getUserName());
            SyGlobalUtils.event().floatShowEnable(false);
        }
        //缓存登录方式
        Log.e(TAG, "getBoxLogin: " + loginSuccessEntity.getBoxLogin());
        // A null value keeps the last stored type. 1 stores BOX_LOGIN, 2 stores WECHAT_LOGIN, and
        // any other number, such as 0, stores WX_LOGIN.
        if (loginSuccessEntity.getBoxLogin() != null) {
            if (loginSuccessEntity.getBoxLogin() == 1) {
                sp.edit().putString(SP_LOGIN_TYPE, BOX_LOGIN).apply();
            } else if (loginSuccessEntity.getBoxLogin() == 2) {
                sp.edit().putString(SP_LOGIN_TYPE, WECHAT_LOGIN).apply();
            } else {
                sp.edit().putString(SP_LOGIN_TYPE, WX_LOGIN).apply();
            }
        }

        //回调给游戏
        userInfo.setPassword(null);
        LoginActivityBean loginActivityBean = ActUtil.getSerializable(LoginActivityBean.class, getArguments(), new LoginActivityBean())
                .setSyUserInfo(userInfo);
        setResult(LoginRegisterActivity.LOGIN_SUCCESS, loginActivityBean);

        SyGlobalUtils.event().clearRoleMessage();
        //玩心盒子登录
        SyGlobalUtils.config().setIsFromBoxExitPage(false);

        // interval_time is the milliseconds since the event time held in config. For example, 5000
        // means the login finished five seconds after that moment.
        SyGlobalUtils.event().gameEvent(getContext(), ReportEnum.LOGIN_SUCCESS,
                MapUtil.builder()
                        .put("user_name", loginSuccessEntity.getUserName())
                        .put("user_id", userId)
                        .put("tel", loginSuccessEntity.getTel())
                        .put("interval_time", System.currentTimeMillis() - SyGlobalUtils.config().getEventTime())
                        .put("auto_login", loginSuccessEntity.getAutoLogin())
                        .put("login_type", loginSuccessEntity.getLoginType()).build()
        );

        Log.i(TAG, "loginSuccess: 1");
        // When a sign-up prompt is set, it runs first and finish is passed in as its completion.
        // Otherwise the screen closes at once.
        if (signUpPromptFragment != null) {
            Log.i(TAG, "loginSuccess: 2");
            //有需要显示注册悬浮广告
            signUpPromptFragment.run(this::finish);
        } else {
            Log.i(TAG, "loginSuccess: 3");
            finish();
        }

        //企业微信引导
        SyGlobalUtils.syUtil().config().sdkConfig().wechatEnterprise(String.valueOf(userId), wechatBinded -> {
            if (wechatBinded && SyGlobalUtils.syUtil().config().sdkConfig().checkLoginCorpWechat(isNewUser)) {
                SyGlobalUtils.syUtil().config().sdkConfig().setCurrentShowActivityRuleJson(SDKConfigType.LOGIN);
                SyGlobalUtils.event().showCorpWechat();
            }
        });
    }

    /**
     * 网页弹出微信授权登录  wechat_login
     */
    @com.torritor.lib.jsbridge.SyHandler("weChatAuthLogin")
    public void weChatAuthLogin() {
        // Not the client flow. After authorisation the login restarts through privateLogin instead
        // of returning the code to the page.
        Log.w(TAG, "weChatAuthLogin: ");
        startWechatLogin(false, null);
    }


    /**
     * 三方客户端登录，获取授权码后回传前端
     */
    @com.torritor.lib.jsbridge.SyHandler("thirdClientLogin")
    public void thirdClientLogin(String type) {
        Log.w(TAG, "thirdClientLogin: " + type);
        // "wechat" uses the WeChat app. "wx" and "bt" use the box login, after the stored WeChat
        // flag and code are cleared. Both paths send JSON to the page: for example, type "bt" with
        // code "abc" sends {"type":"bt","code":"abc"}. Any other type is only logged, and the page
        // gets no reply.
        switch (type) {
            case "wechat":
                startWechatLogin(true, code -> {
                    Log.i(TAG, "thirdClientLogin wechat: " + code);
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("type", type);
                        jo.put("code", code);
                        loginApi.thirdClientCode(jo.toString());
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                });
                break;
            case "wx":
            case "bt":
                SyGlobalUtils.config().setWechatLogin(false);
                SyGlobalUtils.config().setWeChatCode("");
                SyGlobalUtils.event().boxStartLogin(code -> {
                    Log.i(TAG, "thirdClientLogin box:   " + code);
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("type", type);
                        jo.put("code", code);
                        loginApi.thirdClientCode(jo.toString());
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                });
                break;
            default:
                Log.e(TAG, "thirdClientLogin: 传递了错误的登录方式->" + type);
                break;
        }

    }

    @Override
    @com.torritor.lib.jsbridge.SyHandler("getYiDunToken")
    public void getYiDunToken() {
        // Returns without any reply to the page when the fragment is already destroyed.
        if (!isFragmentAlive) {
            return;
        }
        final JSONObject jsb = new JSONObject();
        // Exactly one reply reaches the page. The callback and the catch block each claim this
        // flag with compareAndSet, and only the first one to claim it sends.
        AtomicBoolean isGetTokenBack = new AtomicBoolean(false);
        try {
            Log.d(TAG, "getYiDunToken: loginFragment");
            SyHTProtectUtil.getHTProtectToken(SyHtConstants.TOKEN_GET_TIMEOUT, null, result -> {
                if (!isFragmentAlive) {
                    Log.d(TAG, "getYiDunToken: Fragment already destroyed, skipping callback");
                    return;
                }
                if(!isGetTokenBack.compareAndSet(false, true)) {
                    Log.d(TAG, "getYiDunToken 1: isGetTokenBack = true");
                    return;
                }
                try {
                    jsb.put("risk_type", "yidun");
                    // A null result still produces a full reply: an empty token and code "-1".
                    jsb.put("token", result != null ? result.token : "");
                    jsb.put("code", result != null ? result.code : "-1");
                    jsb.put("codeStr", result != null ? result.codeStr : "result = null");
                    jsb.put("businessId", result != null ? result.businessId : "result = null");
                } catch (Exception e1) {
                    Log.d(TAG, "getYiDunToken: e1 = " + e1.getMessage());
                    e1.printStackTrace();
                } finally {
                    // The reply is sent from finally, so a JSON error while filling it still sends
                    // whatever fields were added.
                    if (loginApi != null) {
                        Log.d(TAG, "getYiDunToken: transferYiDunInfo = " + jsb);
                        loginApi.transferYiDunInfo(jsb.toString());
                    } else {
                        Log.d(TAG, "getYiDunToken: loginApi = null");
                    }
                }

            });
        } catch (Exception e2){
            // Reached when the token request throws before its callback runs. The reply uses code
            // "-2" and the exception message.
            if (!isFragmentAlive) {
                return;
            }
            //本地内核异常回调
            if(!isGetTokenBack.compareAndSet(false, true)) {
                Log.d(TAG, "getYiDunToken 2: isGetTokenBack = true");
                return;
            }
            try {
                jsb.put("risk_type", "yidun");
                jsb.put("token", "");
                jsb.put("code", "-2");
                jsb.put("codeStr", e2.getMessage());
                jsb.put("businessId", "result = null");
                if (loginApi != null) {
                    Log.d(TAG, "getYiDunToken: transferYiDunInfo = " + jsb);
                    loginApi.transferYiDunInfo(jsb.toString());
                } else {
                    Log.d(TAG, "getYiDunToken: loginApi = null");
                }
            } catch (JSONException e) {
            }
            Log.d(TAG, "getYiDunToken: e2 = " + e2.getMessage());
            e2.printStackTrace();
        }
    }

    @com.torritor.lib.jsbridge.SyHandler("registShowFloatFunction")
    public void isShowFloat(@ToJson SyShowFloatConfigWebResp syShowFloatConfigWebResp) {
        // Only the value 0 turns the float ball off. Any other value leaves the current float
        // status as it is.
        Integer isShowFloat = syShowFloatConfigWebResp.getIsShowFloat();
        Log.e(TAG, "111-->isShowFloat: " + isShowFloat);
        if(isShowFloat == 0){
            //false是不显示悬浮球
            SyGlobalUtils.event().setFloatShowStatus(false);
        }
    }

    /**
     * Builds the handler for app-market login results. There is one overload for the new info type
     * and one for the old. A null info is replaced with an empty one so getErrorMsg can be called.
     * SUCCESS continues the login, CANCEL closes with LOGIN_CANCEL, and any other result closes
     * with LOGIN_FAILURE, using a default message when the info has none.
     */
    public AppMarketLoginCallback getAppMarketLoginCallback() {
        return new AppMarketLoginCallback() {
            @Override
            public void done(LoginResult result, AmLoginInfoNew loginInfoNew) {
                Log.i(TAG, "AppMarketLoginCallback done new: ");
                if (loginInfoNew == null) {
                    loginInfoNew = new AmLoginInfoNew();
                }
                String msg = loginInfoNew.getErrorMsg();
                switch (result) {
                    case SUCCESS:
                        loginInfoNew.setExtraData(getActivity());
                        Log.d(TAG, "amLoginCallback: 数据转移通知前端" + GsonUtils.toJson(loginInfoNew));
                        // The new-style info goes to the page directly. The old-style overload
                        // below first exchanges its info through AppMarket.thirdLogin and then
                        // forwards the returned message.
                        loginApi.thirdPartyLoginsNew(loginInfoNew).invoke();
                        break;
                    case CANCEL:
                        Log.d(TAG, "amLoginCallback: cancel");
                        setResult(LoginRegisterActivity.LOGIN_CANCEL, ActUtil.getSerializable(LoginActivityBean.class, getArguments(), new LoginActivityBean()).setMessage(msg));
                        finish();
                        break;
                    default:
                        if (TextUtils.isEmpty(msg)) {
                            msg = "登录异常";
                        }
                        Log.e(TAG, "三方 AppMarket 登录失败 : " + msg, new SyException(String.format("statue = %s", result)));
                        setResult(LoginRegisterActivity.LOGIN_FAILURE, ActUtil.getSerializable(LoginActivityBean.class, getArguments(), new LoginActivityBean()).setMessage(msg));
                        finish();
                        break;
                }
            }

            @Override
            public void done(LoginResult result, AmLoginInfo loginInfo) {
                Log.i(TAG, "AppMarketLoginCallback done old: ");
                if (loginInfo == null) {
                    loginInfo = new AmLoginInfo();
                }
                String msg = loginInfo.getErrorMsg();
                switch (result) {
                    case SUCCESS:
                        AppMarket.thirdLogin(getActivity(), loginInfo, new SyThirdLoginCallback() {
                            @Override
                            public void loginSuccess(SyWebThirdLoginMsg thirdLoginMsg) {
                                loginApi.thirdPartyLogins(thirdLoginMsg).invoke();
                                Log.d(TAG, "loginSuccess: 三方SDK登录成功，通知前端");
                            }

                            @Override
                            public void loginFailure(Throwable throwable) {
                                Log.e(TAG, "手游 三方登录失败", throwable);
                                setResult(LoginRegisterActivity.LOGIN_FAILURE, ActUtil.getSerializable(LoginActivityBean.class, getArguments(), new LoginActivityBean()).setMessage("登录失败"));
                                finish();
                            }
                        });
                        break;
                    case CANCEL:
                        Log.d(TAG, "amLoginCallback: cancel");
                        setResult(LoginRegisterActivity.LOGIN_CANCEL, ActUtil.getSerializable(LoginActivityBean.class, getArguments(), new LoginActivityBean()).setMessage(msg));
                        finish();
                        break;
                    default:
                        if (TextUtils.isEmpty(msg)) {
                            msg = "登录异常";
                        }
                        Log.e(TAG, "三方 AppMarket 登录失败 : " + msg, new SyException(String.format("statue = %s", result)));
                        setResult(LoginRegisterActivity.LOGIN_FAILURE, ActUtil.getSerializable(LoginActivityBean.class, getArguments(), new LoginActivityBean()).setMessage(msg));
                        finish();
                        break;
                }
            }
        };
    }

    /**
     * Only proceeds when the WeChat package is installed; otherwise it shows a toast. With
     * isClient true the code goes to callBack. With isClient false the code is stored in config
     * and the login restarts in one-key mode, which webUrl's first branch reads.
     */
    private void startWechatLogin(boolean isClient, CallbackListener<String> callBack) {
        boolean isWeChat = SyGlobalUtils.syUtil().system().checkApplicationIsInstall(getActivity(), "com.tencent.mm");

        if (!isWeChat) {
            ToastUtils.showShort("请先安装微信App");
        } else {
            OtherLogin.singleInstance().otherLogin(wechatCode -> {
                Log.w(TAG, "weChatAuthLogin: " + wechatCode + "-->" + isClient);
                // An empty code counts as cancelled authorisation. In client mode callBack still
                // gets "", so the page receives an empty code and is not left waiting.
                if (!TextUtils.isEmpty(wechatCode)) {
                    if (isClient) {
                        if (callBack != null) {
                            callBack.invoke(wechatCode);
                        }
                    } else {
                        SyGlobalUtils.config().setWechatLogin(true);
                        SyGlobalUtils.config().setWeChatCode(wechatCode);
                        LoginActivityBean bean = new LoginActivityBean();
                        bean.setBoxOneKeyLogin(true);
                        bean.setUrl(SyGlobalUtils.syUtil().config().webUrl().get(URLType.BOX_ONE_KEY_LOGIN));
                        Log.i(TAG, "startWechatLogin: wechatLogin Succ");
                        // Finishes this screen before privateLogin opens the new login with the
                        // one-key bean, which carries BOX_ONE_KEY_LOGIN as its URL.
                        finish();
                        SyGlobalUtils.event().privateLogin(bean);
                    }
                } else {
                    Log.e(TAG, "wechatCode is null");
                    Toast.makeText(getActivity(), "已取消微信授权", Toast.LENGTH_SHORT).show();
                    if (isClient) {
                        if (callBack != null) {
                            callBack.invoke("");
                        }
                    }
                }

            });
        }

    }

}
