/*
 * Shows a single floating ball view on the current page's content layout and removes it on
 * request. Two flags gate showing: enable, set by the SDK, and showStatus, set by web pages.
 * Turning either off posts a dismiss to the UI thread, and floatPopupShow refuses while either is
 * off.
 */
package com.torritor.sy.sdk.core.fun.floatview;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.lang.ref.WeakReference;

/**
 * 悬浮球模块：悬浮球挂在页面的内容布局上；SDK（静默登录）与网页（registShowFloatFunction）都可以关闭它
 */
public class FloatImpl implements FloatEvent {
    private static final String TAG = "sy-float";

    private final UtilFactory utilFactory;
    private volatile boolean enable = true;
    private volatile boolean showStatus = true;
    /**
     * Weak, so a ball left on a destroyed page does not keep that page alive; a cleared reference
     * makes dismiss do nothing.
     */
    private WeakReference<View> floatView;

    public FloatImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void floatShowEnable(boolean enable) {
        Log.d(TAG, "floatShowEnable: " + enable);
        this.enable = enable;
        if (!enable) {
            // Posted because callers may be off the UI thread, and views can only be removed
            // there.
            SyHandler.getUi().post(this::floatPopupDismiss);
        }
    }

    @Override
    public void setFloatShowStatus(boolean show) {
        Log.d(TAG, "setFloatShowStatus: " + show);
        this.showStatus = show;
        if (!show) {
            SyHandler.getUi().post(this::floatPopupDismiss);
        }
    }

    @Override
    public void notifyRemindReadArticleId(String articleId) {
        Log.d(TAG, "notifyRemindReadArticleId: " + articleId);
    }

    @Override
    public void floatPopupShow(Activity activity, boolean slide) {
        if (!enable || !showStatus) {
            Log.w(TAG, "floatPopupShow: 悬浮球已关闭 enable=" + enable + " showStatus=" + showStatus);
            return;
        }
        // Removes any earlier ball first, so at most one ball is tracked.
        floatPopupDismiss();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View ball = LayoutInflater.from(activity).inflate(R.layout.sy_float_ball_view, content, false);
        // Copies the inflated params into FrameLayout params so gravity can pin the ball to the
        // middle of the left edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ball.getLayoutParams());
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        ball.setOnClickListener(v -> {
            // The URL is read on each click, so a later config change applies without showing the
            // ball again.
            String url = utilFactory.config().webUrl().get(URLType.FLOAT_BALL_FUN_URL);
            Log.d(TAG, "open float page: " + url);
            ThirdApplicationContainerActivity.load(activity, new LoadConfig(url));
        });
        content.addView(ball, params);
        if (slide) {
            // Starts one layout width off screen to the left and animates into place.
            ball.setTranslationX(-params.width);
            ball.animate().translationX(0).start();
        }
        floatView = new WeakReference<>(ball);
        Log.d(TAG, "floatPopupShow: " + activity.getClass().getSimpleName());
    }

    @Override
    public void floatPopupDismiss() {
        View ball = floatView == null ? null : floatView.get();
        // Cleared before removal, so a repeated dismiss finds nothing to do.
        floatView = null;
        if (ball != null && ball.getParent() instanceof ViewGroup) {
            ((ViewGroup) ball.getParent()).removeView(ball);
            Log.d(TAG, "floatPopupDismiss");
        }
    }
}
