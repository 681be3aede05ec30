/*
 * Base class for platform plugins behind FxSdkController: it implements the calls that don't
 * depend on a platform and leaves the rest to subclasses. Creating any subclass instance registers
 * that instance with FxGlobalUtil as the current platform. Login state lives in the FxUserBean
 * singleton: initUserInfo fills it, switchingAccount and logout clear it, and isLogin reads it.
 * The generic pay converts PayParams into PlatformPayParams and calls the abstract pay that a
 * subclass must supply. registerLifecycle attaches a headless LifecycleFragment that calls this
 * object's lifecycle methods, which here only log or do nothing until a subclass overrides them.
 */
package com.torritor.fx.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.google.gson.Gson;
import com.torritor.fx.sdk.core.FxGlobalUtil;
import com.torritor.fx.sdk.core.FxSdkController;
import com.torritor.fx.sdk.core.entity.FxUserBean;
import com.torritor.fx.sdk.core.entity.IngotsParams;
import com.torritor.fx.sdk.core.entity.PayParams;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.ActivityLifecycle;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.CancellationAccountCallback;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;
import com.torritor.fx.sdk.core.utils.AppUtil;

/**
 * 发行层平台插件基类：实现 FxSdkController 中与平台无关的部分（参数转换、登录状态、生命周期转发），
 * 其余调用由具体平台实现
 */
public abstract class AbstractPlatformInterface implements FxSdkController {
    protected static final String TAG = "fx-platform";
    /**
     * registerLifecycle looks up this tag, so repeat calls on the same activity don't add a second
     * fragment.
     */
    private static final String LIFECYCLE_FRAGMENT_TAG = "fx-lifecycle-fragment";

    /**
     * 游戏在发行后台的参数，读取 AndroidManifest 的 meta-data
     */
    protected final GameParams params = new GameParams();

    /**
     * The registration happens in the base constructor, so it runs before the subclass
     * constructor's own statements.
     */
    protected AbstractPlatformInterface() {
        FxGlobalUtil.instance().setPlatform(this);
    }

    /**
     * 平台的域名环境，没有时为 null
     */
    public DebugConfig getPlatformDebugConfig() {
        // A subclass with switchable hosts returns an adapter, as WxPlatform does; callers of the
        // base version get null.
        return null;
    }

    /**
     * The base version only logs and shows nothing.
     */
    public void showTip(Context context) {
        Log.d(TAG, "showTip");
    }

    @Override
    public void initApplicationAttach(Context context, Application application) {
        // Only stores the application; ensureApplication checks this stored value to decide
        // whether Application setup has already happened.
        FxGlobalUtil.instance().setApplication(application);
    }

    /**
     * 没有 Application 类接入时，在首次使用时补做 Application 初始化
     */
    protected void ensureApplication(Activity activity) {
        // With the base initApplicationAttach, this branch stores the application, so later calls
        // skip it.
        if (FxGlobalUtil.instance().getApplication() == null) {
            Application application = activity.getApplication();
            // The application serves as both the Context and the Application argument, and attach
            // runs before initApplication.
            initApplicationAttach(application, application);
            initApplication(application);
        }
    }

    @Override
    public boolean isLogin() {
        // Reads the shared FxUserBean, so a user recorded by initUserInfo or cleared by logout
        // shows up here; this object holds no login state of its own.
        return FxUserBean.getInstance().isLogin();
    }

    /**
     * 登录校验的返回内容（json：fx_user_id、user_id、user_name、access_token）
     */
    @Override
    public void initUserInfo(Activity activity, String tokenJson) {
        // Gson maps JSON keys onto the UserToken field names, so the keys must be exactly user_id,
        // user_name and access_token, and other keys such as fx_user_id are ignored. tokenJson
        // must be a non-empty JSON object, because the parsed token is dereferenced at once.
        UserToken token = new Gson().fromJson(tokenJson, UserToken.class);
        // The user is stored in FxUserBean first, so it is already recorded when the platform's
        // four-argument initUserInfo runs.
        FxUserBean.getInstance().setUser(token.user_id, token.user_name, token.access_token);
        initUserInfo(activity, token.access_token, token.user_id, token.user_name);
    }

    @Override
    public void pay(Activity activity, PayParams params, PayResultListener payResultListener) {
        // Copies the game's order into the platform's field names, renaming several: roleID to
        // appRoleId, money to totalFee, rate to exchangeRate, productDesc to body and productName
        // to product.
        PlatformPayParams platformPayParams = new PlatformPayParams()
                .setCpTradeNo(params.getCpTradeNo())
                .setServerId(params.getServerID())
                .setServerName(params.getServerName())
                .setAppRoleId(params.getRoleID())
                .setAppRoleLevel(params.getRoleLevel())
                .setAppRoleVipLevel(params.getRoleVipLevel())
                .setAppRoleName(params.getRoleName())
                .setTotalFee(params.getMoney())
                .setExchangeRate(params.getRate())
                .setBody(params.getProductDesc())
                .setProductId(params.getProductID())
                .setProduct(params.getProductName())
                .setProductNumber(params.getProductNumber())
                .setNotifyUrl(params.getNotifyUrl());
        // The PlatformPayParams argument type selects the abstract overload, and the listener is
        // passed on unchanged.
        pay(activity, platformPayParams, payResultListener);
    }

    /**
     * Each subclass carries out the payment itself from the converted parameters.
     */
    public abstract void pay(Activity activity, PlatformPayParams platformPayParams, PayResultListener payResultListener);

    @Override
    public void showFloat(Activity activity) {
        // Delegates to a hook that subclasses override; the base hook only logs.
        onShowFloatWidget(activity);
    }

    @Override
    public void dismissFloat() {
        // Follows the same pattern as showFloat; the close hook only logs in this class.
        onCloseFloatWidget();
    }

    public void onShowFloatWidget(Activity activity) {
        Log.d(TAG, "onShowFloatWidget");
    }

    public void onCloseFloatWidget() {
        Log.d(TAG, "onCloseFloatWidget");
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        // The base version keeps no reference to the callback, so nothing is notified on logout
        // unless a subclass overrides this, as WxPlatform does.
        Log.d(TAG, "setLogoutCallback");
    }

    @Override
    public void setSwitchingAccountListener(SwitchAccountListener listener) {
        Log.d(TAG, "setSwitchingAccountListener");
    }

    @Override
    public void switchingAccount(Activity activity) {
        // Switching account only clears FxUserBean here; the activity is not used.
        FxUserBean.getInstance().clearUser();
    }

    @Override
    public void logout(boolean restart) {
        // The restart flag is not read in this class.
        FxUserBean.getInstance().clearUser();
    }

    @Override
    public void isVIP(CallbackListener<Boolean> listener) {
        // This method and the stubs below it only log. None of them invokes its listener or
        // callback, so a caller waiting on one gets no answer unless the platform overrides the
        // method.
        Log.d(TAG, "isVIP");
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
        Log.d(TAG, "showVIPCustomerWindow");
    }

    @Override
    public void getDeviceId(Context context, RequestOAIDCallback callback) {
        Log.d(TAG, "getDeviceId");
    }

    @Override
    public void preloadStimulateAd(Activity activity, RequestParams params) {
        Log.d(TAG, "preloadStimulateAd");
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams params, OnInnerAdPlayFinishListener listener) {
        Log.d(TAG, "showStimulateAd");
    }

    @Override
    public void getSDkInfo(SdkInfoCallback callback) {
        Log.d(TAG, "getSDkInfo");
    }

    @Override
    public void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback callback) {
        Log.d(TAG, "cancellationAccount");
    }

    /**
     * 元宝消耗：当前平台没有对应的上报
     */
    @Override
    public void ingotConsumption(IngotsParams params) {
        Log.d(TAG, "ingotConsumption");
    }

    /**
     * 切换角色：当前平台没有对应的处理
     */
    @Override
    public void switchRole(Activity activity) {
        Log.d(TAG, "switchRole");
    }

    /**
     * 在页面上挂一个无界面的 Fragment，把页面的生命周期转给平台
     */
    @Override
    public void registerLifecycle(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // The tag check keeps a second call on the same activity from adding another fragment,
        // which would deliver each callback twice.
        if (manager.findFragmentByTag(LIFECYCLE_FRAGMENT_TAG) == null) {
            LifecycleFragment fragment = new LifecycleFragment();
            // The outer class can set the private field directly because LifecycleFragment is
            // nested inside it.
            fragment.lifecycle = this;
            // commitAllowingStateLoss avoids the IllegalStateException that commit throws after
            // the activity has saved its state. The transaction runs later on the main thread, and
            // the fragment then catches up to the activity's current state, so for an activity
            // that is already resumed, onCreate, onStart and onResume arrive in a row.
            manager.beginTransaction().add(fragment, LIFECYCLE_FRAGMENT_TAG).commitAllowingStateLoss();
        }
    }

    // 生命周期：基类只记录，平台在覆写中转发给 SDK
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // getSimpleName shows in the log which page an event came from, since one platform object
        // serves every activity.
        Log.d(TAG, "onCreate: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onStart(Activity activity) {
    }

    /**
     * LifecycleFragment does not forward onRestart, onNewIntent, onActivityResult,
     * onRequestPermissionsResult, onConfigurationChanged or onBackPressed.
     */
    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(TAG, "onResume: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the two codes are logged; this class ignores the result Intent.
        Log.d(TAG, "onActivityResult: " + requestCode + " " + resultCode);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    /**
     * 游戏参数：WX_FX_GAME_ID、WX_FX_GAME_SECRET、WX_FX_CHANNEL_ID
     */
    public static class GameParams {
        /**
         * Each getter reads the manifest again on every call and returns an empty string when the
         * key is missing or the read fails. A numeric meta-data value comes back as its decimal
         * text; for example, an integer 1001 comes back as "1001".
         */
        public String getGameId(Context context) {
            return AppUtil.getMetaData(context, "WX_FX_GAME_ID", "");
        }

        public String getGameSecret(Context context) {
            return AppUtil.getMetaData(context, "WX_FX_GAME_SECRET", "");
        }

        public String getPlatformId(Context context) {
            return AppUtil.getMetaData(context, "WX_FX_CHANNEL_ID", "");
        }
    }

    /**
     * Gson target for initUserInfo; its field names are the JSON keys it reads.
     */
    private static class UserToken {
        String user_id;
        String user_name;
        String access_token;
    }

    /**
     * Kept public and static with the implicit no-argument constructor, which the fragment manager
     * needs to re-create a fragment from saved state. A re-created instance has a null lifecycle,
     * so attached() returns false and it forwards nothing.
     */
    public static class LifecycleFragment extends Fragment {
        /**
         * Only the enclosing class sets this, in registerLifecycle.
         */
        private ActivityLifecycle lifecycle;

        /**
         * Guards every forward: lifecycle may be null as described above, and getActivity()
         * returns null while the fragment is detached.
         */
        private boolean attached() {
            return lifecycle != null && getActivity() != null;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Each callback calls super first, as the support Fragment requires, so the platform
            // hears of an event after the fragment's own handling.
            super.onCreate(savedInstanceState);
            if (attached()) lifecycle.onCreate(getActivity(), savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            if (attached()) lifecycle.onStart(getActivity());
        }

        @Override
        public void onResume() {
            super.onResume();
            if (attached()) lifecycle.onResume(getActivity());
        }

        @Override
        public void onPause() {
            super.onPause();
            if (attached()) lifecycle.onPause(getActivity());
        }

        @Override
        public void onStop() {
            super.onStop();
            if (attached()) lifecycle.onStop(getActivity());
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (attached()) lifecycle.onDestroy(getActivity());
        }
    }
}
