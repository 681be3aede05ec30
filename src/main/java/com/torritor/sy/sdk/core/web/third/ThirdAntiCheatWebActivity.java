/*
 * Activity hosting a ThirdWebFragment for the URL in a LoadConfig. The static load overloads
 * reject calls within one second of the previous one, check the input, then start this activity
 * with the config as an extra. The callback overload also schedules a main-looper check two
 * seconds later, which reads the static fragment to report whether the page loaded. onCreate posts
 * the fragment setup. onResume marks the web container visible after a second. Back presses go
 * through the config's listener, the config's flag and a stored agreement flag.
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
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;

/**
 * 三方加载的容器
 */

public class ThirdAntiCheatWebActivity extends ContainerActivity {
    /**
     * Also used as the fragment's tag, so onCreate's findFragmentByTag after recreation depends on
     * this exact string.
     */
    public static final String TAG = "sy-三方链接加载-AntiCheat";

    /**
     * Static, so it holds the fragment of the instance last created or restored, until that
     * instance is destroyed; the delayed check in load(…, callback) reads it.
     */
    private static WebFragment fragment;

    private static final long CLICK_OFFSET_TIME = 1 * 1000;
    /**
     * Shared by both launching overloads and starts at 0, so the first call always passes the time
     * check.
     */
    private static long invokeTime = 0;

    public static void load(Context context, LoadConfig config, CallbackListener<Boolean> callback) {
        //2秒后回调页面是否加载成功
        Handler handler = new Handler(context.getMainLooper());
        // Scheduled before the launch, so the check reads whatever the static field holds two
        // seconds later. If fragment creation has not run yet, or the launch was rejected, the
        // callback may get false or a result from an earlier page. Any exception is only logged,
        // and then the callback never runs.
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
        // Calls at 1000 and 1800 ms differ by 800 ≤ 1000, so the second is dropped but still moves
        // invokeTime to 1800. A third call at 2700 ms is then dropped too, so rapid repeats keep
        // extending the window.
        if ((currentInvokeTime - invokeTime) <= CLICK_OFFSET_TIME) {
            invokeTime = currentInvokeTime;
            return;
        }
        invokeTime = currentInvokeTime;
        // The timestamp was already updated, so a null config still blocks a valid call in the
        // following second.
        if (config == null) {
            Log.e(TAG, "配置为空");
            return;
        }
        if (TextUtils.isEmpty(config.getUrl())) {
            Log.e(TAG, "加载的链接为空！");
            return;
        }
        // The config travels as an intent extra, which onCreate and onBackPressed read back with
        // ActUtil.getSerializable.
        ActUtil.startActivity(context, ThirdAntiCheatWebActivity.class, config);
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
        // Wraps the bean's URL in a new LoadConfig with the one-key-login flag set. This
        // activity's onCreate does not read that flag and always shows ThirdWebFragment.
        ActUtil.startActivity(context, ThirdAntiCheatWebActivity.class, new LoadConfig(url).setFromBoxOneKeyLogin(true));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "Third:" + 11111);
        LoadConfig config = ActUtil.getSerializable(LoadConfig.class, getIntent());
        // Without the extra the activity closes at once, before any fragment is created.
        if (config == null) {
            Log.e(TAG, "配置为空");
            finish();
            return;
        }
        // The fragment is added only on a fresh start; after recreation the FragmentManager
        // restores the previous one, which then becomes the static fragment.
        getContainer().post(() -> {
            // Runs on a later main-thread turn, so no fragment exists yet when onCreate returns.
            smallContainer(config.getSizeType());
            String url = config.getUrl();
            if (savedInstanceState == null) {
                fragment = new ThirdWebFragment();
                fragment.setArguments(ActUtil.makeBundle(url));
                getSupportFragmentManager().beginTransaction().replace(getContainerId(), fragment, TAG).commit();
            } else {
                fragment = (WebFragment) getSupportFragmentManager().findFragmentByTag(TAG);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Reuses the one-second constant as a delay. It runs after every resume, including
            // returns from other screens, and reads the static field when it fires.
            SyHandler.getUi().postDelayed(() -> {
                try {
                    if (fragment != null) {
                        Log.d(TAG, "onResume: setWebContainerVisibility  = 1");
                        fragment.setWebContainerVisibility("1");
                    }
                } catch (Exception e) {
                    Log.d(TAG, "onResume: setWebContainerVisibility e=" + e.getMessage());
                }
            }, CLICK_OFFSET_TIME);
        } catch (Exception e) {
            Log.d(TAG, "onResume: e =" + e.getMessage());
        }


    }

    @Override
    public void onBackPressed() {
        // The config is re-read from the intent on each press. A listener takes over completely,
        // including whether the activity closes.
        LoadConfig config = ActUtil.getSerializable(LoadConfig.class, getIntent());
        if (config != null) {
            BackPressedListener listener = config.getOnBackPressedListener();
            if (listener != null) {
                listener.onBackPressed(this);
                return;
            }
            // When the config forbids closing, back does nothing.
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
        // 不再持有已关闭页面的 Fragment
        if (fragment != null && fragment.getActivity() == this) {
            fragment = null;
        }
        super.onDestroy();
        Log.e(TAG, "ThirdCon: " + 111111);
    }
}
