/*
 * Process-wide entry point run at game start, created lazily as a singleton. startSplashFragment
 * hands the activity to UserProtocolActivity.toSkip and acts on the answer delivered to its
 * OnUserProtocolResponseListener.
 */
package com.wx.fx.core;

import android.app.Activity;
import android.util.Log;

import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.utils.AppUtil;
import com.torritor.sy.sdk.plugin.propocol.view.OnUserProtocolResponseListener;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;

/**
 * 游戏启动时的入口：先隐私协议，再开屏
 */
public class WXinSDK {
    private static final String TAG = "fx-WXinSDK";

    /**
     * volatile makes the instance written inside the lock visible, fully built, to threads that
     * read it without locking.
     */
    private static volatile WXinSDK instance;

    private WXinSDK() {
    }

    public static WXinSDK getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (WXinSDK.class) {
                if (instance == null) {
                    instance = new WXinSDK();
                }
            }
        }
        return instance;
    }

    /**
     * 隐私协议已同意过（已保存）时直接进入下一步，否则先打开协议页。
     * 同意后 showSplash 为 true 时展示开屏，开屏结束回调 listener.finish()；为 false 时直接回调。
     * 不同意时退出游戏（协议页的提示：如您拒绝，将无法进入游戏），listener 不回调。
     */
    public void startSplashFragment(Activity activity, boolean showSplash, FxSplashListener listener) {
        UserProtocolActivity.toSkip(activity, new OnUserProtocolResponseListener() {
            @Override
            public void agree() {
                Log.d(TAG, "protocol agree, showSplash: " + showSplash);
                if (showSplash) {
                    // With the splash shown, listener goes to FWxSDK, so finish is called from
                    // there and not here.
                    FWxSDK.getInstance().showSplashView(activity, listener);
                } else {
                    listener.finish();
                }
            }

            @Override
            public void unAgree() {
                Log.w(TAG, "protocol unAgree, exit app");
                // Exits through AppUtil with the same activity; the listener is never called on
                // this path.
                AppUtil.exitApp(activity);
            }
        });
    }
}
