/*
 * Activity that hosts either a LoginFragment or a ThirdWebFragment, chosen by the LoadConfig's
 * one-key-login flag. Its static load overloads reject calls within one second of the last one,
 * check the input and start this activity with the config as an extra. The callback overload
 * reports page load success two seconds later through the static fragment. Back handling defers to
 * the config's listener, the config's flag and a stored agreement flag.
 */
package com.torritor.sy.sdk.core.web.third;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.base.ContainerActivity;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.login.LoginFragment;

/**
 * 三方加载的容器
 */

public class ThirdApplicationContainerActivity extends ContainerActivity {
    public static final String TAG = "sy-三方链接加载";

    /**
     * Set only when onCreate runs without saved state and never reset. It keeps the last created
     * fragment after this activity is gone, and it is not refreshed when the activity is
     * recreated.
     */
    private static WebFragment fragment;

    private static final long CLICK_OFFSET_TIME = 1 * 1000;
    /**
     * Separate from ThirdAntiCheatWebActivity's timestamp, so the two activities are timed
     * independently.
     */
    private static long invokeTime = 0;

    public static void load(Context context, LoadConfig config, CallbackListener<Boolean> callback) {
        //2秒后回调页面是否加载成功
        Handler handler = new Handler(context.getMainLooper());
        // The result comes from whichever fragment the static field holds at two seconds; when it
        // is still null the callback gets false. Exceptions are only logged, and then the callback
        // is not invoked.
        handler.postDelayed(() -> {
            try {
                if (fragment != null) {
                    SDKWebView sdkWebView = (SDKWebView) fragment.getSDKWebView();
                    if (sdkWebView != null) {
                        callback.invoke(sdkWebView.isWebViewLoadSuccess());
                    } else {
                        Log.e(TAG, "sdkWebView is null");
                        callback.invoke(false);
                    }
                } else {
                    Log.e(TAG, "fragment is null");
                    callback.invoke(false);
                }
            } catch (Exception e) {
                Log.d(TAG, "run: e = " + e.getMessage());
            }

        }, 2000);
        load(context, config);
    }

    public static void load(Context context, LoadConfig config) {
        long currentInvokeTime = System.currentTimeMillis();
        // Calls at 0 and 1000 ms differ by exactly 1000, which still counts as a repeat because
        // the comparison is <=.
        if ((currentInvokeTime - invokeTime) <= CLICK_OFFSET_TIME) {
            invokeTime = currentInvokeTime;
            return;
        }
        invokeTime = currentInvokeTime;
        if (config == null) {
            Log.e(TAG, "配置为空");
            return;
        }
        if (TextUtils.isEmpty(config.getUrl())) {
            Log.e(TAG, "加载的链接为空！");
            return;
        }
        ActUtil.startActivity(context, ThirdApplicationContainerActivity.class, config);
    }

    public static void load(Context context, LoginActivityBean bean) {
        long currentInvokeTime = System.currentTimeMillis();
        if ((currentInvokeTime - invokeTime) <= CLICK_OFFSET_TIME) {
            invokeTime = currentInvokeTime;
            return;
        }
        invokeTime = currentInvokeTime;
        if (bean == null) {
            Log.e(TAG, "配置为空");
            return;
        }
        String url = bean.getUrl();
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "加载的链接为空！");
            return;
        }
        // The flag set here is what makes onCreate choose LoginFragment instead of
        // ThirdWebFragment.
        ActUtil.startActivity(context, ThirdApplicationContainerActivity.class, new LoadConfig(url).setFromBoxOneKeyLogin(true));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "Third:" + 11111);
        LoadConfig config = ActUtil.getSerializable(LoadConfig.class, getIntent());
        if (config == null) {
            Log.e(TAG, "配置为空");
            finish();
            return;
        }

        getContainer().post(() -> {
            smallContainer(config.getSizeType());
            String url = config.getUrl();
            // This flag alone decides which fragment is built below.
            Boolean isFromBoxOneKeyLogin = config.getFromBoxOneKeyLogin();

            if (savedInstanceState == null) {

                // The login path passes a LoginActivityBean that carries the URL and the
                // one-key-login flag, instead of the bare URL string the web path uses.
                if (isFromBoxOneKeyLogin) {
                    Log.i(TAG, "ThirdApplicationContainerActivity-->loginFragemnt");
                    fragment = new LoginFragment();
                    LoginActivityBean activityBean = new LoginActivityBean().setUrl(url);
                    activityBean.setBoxOneKeyLogin(true);
                    fragment.setArguments(ActUtil.makeBundle(activityBean));

                } else {
                    fragment = new ThirdWebFragment();
                    fragment.setArguments(ActUtil.makeBundle(url));
                }

                // Added without a tag. On recreation this branch is skipped, so the restored
                // fragment is not looked up and the static field is left as it was.
                getSupportFragmentManager().beginTransaction().replace(getContainerId(), fragment).commit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The config is read from the intent again; a listener, when present, decides everything
        // and the checks below are skipped.
        LoadConfig config = ActUtil.getSerializable(LoadConfig.class, getIntent());
        if (config != null) {
            BackPressedListener listener = config.getOnBackPressedListener();
            if (listener != null) {
                listener.onBackPressed(this);
                return;
            }
            if (!config.isCanBackToFinishActivity()) {
                return;
            }
        }

            //是否同意了隐私协议
        if (!SyGlobalUtils.syUtil().activity().sp("ywhy_AgreementResult-key-name").getBoolean("ywhy_userAgreementResult", false)) {
            Log.e(TAG, "隐私协议还未通过,无法关闭界面");
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Nothing is cleared here, so the static fragment outlives this activity.
        super.onDestroy();
        Log.e(TAG, "ThirdCon: " + 111111);
    }
}
