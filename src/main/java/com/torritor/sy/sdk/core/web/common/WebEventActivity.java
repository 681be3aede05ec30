/*
 * Opens H5 pages, each in a new activity instance that shows a WebEventFragment for the configured
 * URL. The static load methods drop calls that come within one second of the previous call, check
 * the config and start the activity with the config as an extra. onCreate applies the requested
 * orientation and then adds the fragment. The last created fragment is kept in a static field,
 * which the delayed load check reads and onDestroy clears.
 */
package com.torritor.sy.sdk.core.web.common;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.base.ContainerActivity;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.third.LoadConfig;

/**
 * 每次加载都新创建一个Activity来加载H5
 */
public class WebEventActivity extends ContainerActivity {

    public final static String TAG = "sy-WebEventActivity";

    /**
     * The fragment of the most recently opened page; it is shared between the static load methods
     * and the activity instances.
     */
    private static WebEventFragment fragment;

    private static final long CLICK_OFFSET_TIME = 1000;
    /**
     * Time in milliseconds of the last load call, including calls that were dropped.
     */
    private static long invokeTime = 0;

    /**
     * Posts the status check before calling load, so the listener fires once after 2000 ms even if
     * load then skips the call. It reads the static fragment, which only the page this call opens
     * sets again, so a skipped call reports false; any exception is only logged.
     */
    public static void load(
            final Context context,
            LoadConfig config, final CallbackListener<Boolean> loadStatusListener) {
        // Clearing the field first means the delayed check can only see a fragment created after
        // this call.
        fragment = null;
        // 2s 校验页面 加载情况回调
        new Handler(context.getMainLooper())
                .postDelayed(() -> {
                    try {
                        if (fragment != null) {
                            SDKWebView sdkWebView = (SDKWebView) fragment.getSDKWebView();
                            if (sdkWebView != null) {
                                loadStatusListener.invoke(sdkWebView.isWebViewLoadSuccess());
                            } else {
                                Log.e(TAG, "sdkWebView is null");
                                loadStatusListener.invoke(false);
                            }
                        } else {
                            Log.e(TAG, "fragment is null");
                            loadStatusListener.invoke(false);
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "run: e = " + e.getMessage());
                    }
        }, 2000);
        // The check is already queued, so it still runs when this call returns early.
        load(context, config);
    }

    public static void load(Context context, LoadConfig config) {
        // 1秒内连续点击，屏蔽后面的点击。
        final long now = System.currentTimeMillis();
        // A dropped call still moves invokeTime, so steady tapping stays blocked: calls at t,
        // t+800 and t+1600 let through only the first, because each gap is 800 ms.
        if (now - invokeTime <= CLICK_OFFSET_TIME) {
            invokeTime = now;
            return;
        }
        invokeTime = now;

        if (config == null) {
            Log.e(TAG, "配置为空");
            return;
        }
        if (TextUtils.isEmpty(config.getUrl())) {
            Log.e(TAG, "加载的链接为空！");
            return;
        }
        // The config travels as a serializable extra, which onCreate reads back.
        ActUtil.startActivity(context, WebEventActivity.class, config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        LoadConfig config = ActUtil.getSerializable(LoadConfig.class, getIntent());
        // Without a config there is nothing to show, so the empty activity closes itself.
        if (config == null) {
            Log.e(TAG, "配置为空");
            finish();
            return;
        }
        initSplitScreen(config);
        // View.post defers this to a later turn of the main thread, after onCreate has returned.
        getContainer().post(()->{
            smallContainer(config.getSizeType());
            String url = config.getUrl();
            // After a recreation the fragment manager restores the old fragment itself, so no
            // second one is added and the static field keeps its value.
            if (savedInstanceState == null) {
                fragment = new WebEventFragment();
                fragment.setArguments(ActUtil.makeBundle(url));
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(getContainerId(), fragment)
                        .commit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // 不再持有已关闭页面的 Fragment
        if (fragment != null && fragment.getActivity() == this) {
            fragment = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化拼屏
     */
    private void initSplitScreen(LoadConfig config) {
        try {
            String orientationStatus = config.getOrientationStatus();
            // A null status makes the switch throw, and the catch below logs it; any value other
            // than the two cases keeps the current orientation.
            switch (orientationStatus) {
                case "landscape":
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case "portrait":
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            Log.e(TAG, "initSplitScreen: 初始化拼屏配置失败", e);
        }
    }
}
