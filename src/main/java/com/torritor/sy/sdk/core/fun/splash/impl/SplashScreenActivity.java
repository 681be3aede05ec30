/*
 * Shows a full-screen image for a configured time, then finishes and runs the waiting
 * SplashFinish. show stores the callback in a static field and starts the activity. The timer and
 * onDestroy both lead to deliverFinish, which takes and clears the callback under the class lock,
 * so each callback runs at most once. A second show during a splash does not open another page; it
 * chains its callback after the first one.
 */
package com.torritor.sy.sdk.core.fun.splash.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.fun.splash.SplashFinish;
import com.torritor.sy.sdk.core.fun.splash.config.SplashConfig;

/**
 * 图片开屏：按配置的时长展示后关闭，并回调一次 SplashFinish
 */
public class SplashScreenActivity extends Activity {
    private static final String TAG = "sy-SplashScreenActivity";
    private static final String EXTRA_CONFIG = "splash_config";

    /**
     * 等待开屏结束的回调；开屏未结束时再次 show 不再打开新页面，两个回调在结束时依次执行
     */
    private static SplashFinish pendingFinish;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(Activity activity, SplashConfig config, SplashFinish finish) {
        synchronized (SplashScreenActivity.class) {
            // Example: show(A) and then show(B) before the end leave one callback that runs A and
            // then B; B's config is ignored.
            if (pendingFinish != null) {
                SplashFinish previous = pendingFinish;
                pendingFinish = () -> {
                    previous.finish();
                    finish.finish();
                };
                Log.w(TAG, "show: splash already showing");
                return;
            }
            pendingFinish = finish;
        }
        Intent intent = new Intent(activity, SplashScreenActivity.class);
        // A null config falls back to defaults; onCreate does the same when the extra is missing.
        intent.putExtra(EXTRA_CONFIG, config == null ? new SplashConfig() : config);
        activity.startActivity(intent);
        // 开屏页不做切换动画
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashConfig config = (SplashConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new SplashConfig();
        }
        if (config.getOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(config.getOrientation());
        }
        setContentView(R.layout.sy_fragment_splash_picture);
        if (config.getImageRes() != 0) {
            ImageView imageView = findViewById(R.id.sy_splash_iv);
            imageView.setImageResource(config.getImageRes());
        }
        Log.d(TAG, "onCreate: duration " + config.getDuration());
        // Negative durations are clamped to 0. After a rotation, onCreate runs again and the full
        // duration restarts, because onDestroy removed the old timer.
        handler.postDelayed(this::close, Math.max(0, config.getDuration()));
    }

    /**
     * 到时：关闭页面并回调
     */
    private void close() {
        // The later onDestroy calls deliverFinish again, but it finds the callback already cleared
        // and does nothing.
        finish();
        deliverFinish();
    }

    /**
     * 开屏期间不响应返回键
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending close so that a destroyed instance cannot finish or deliver after it
        // has been rotated away.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // 被其他方式关闭时也结束开屏（屏幕旋转重建时不回调）；已回调过时 deliverFinish 不再执行
        if (isFinishing()) {
            deliverFinish();
        }
    }

    private static void deliverFinish() {
        SplashFinish finish;
        synchronized (SplashScreenActivity.class) {
            finish = pendingFinish;
            pendingFinish = null;
        }
        // The callback runs outside the lock so that no lock is held while game code runs.
        if (finish != null) {
            Log.d(TAG, "splash finish");
            finish.finish();
        }
    }
}
