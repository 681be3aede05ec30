/*
 * Hosts SDK fragments in one container view of a fixed layout and can shrink that container into a
 * floating panel sized from the screen. onCreate sets the layout, a fade transition, a keyboard
 * workaround and, by default, a transparent background. Two flags track lifecycle: alive runs from
 * onCreate to onDestroy, and stateSaved runs from onSaveInstanceState until onResume or a
 * configuration change. replace, add and remove check those flags, the finishing and destroyed
 * states and the FragmentManager before handing the transaction to FragmentTransactionUtil;
 * blocked or failed calls are only logged.
 */
package com.torritor.sy.sdk.core.base;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.utils.fragment.FragmentTransactionUtil;
import com.torritor.sy.sdk.core.web.AndroidBug5497Workaround;
import com.torritor.sy.sdk.core.web.third.LoadConfig;

public abstract class ContainerActivity extends BaseActivity implements FragmentActivityEvent {

    private static final String TAG = "sy-ContainerActivity";

    /**
     * 活动状态标记 - 用于快速检查Activity是否可用
     */
    private boolean alive = false;
    
    /**
     * 状态保存标记 - 用于快速检查Activity是否可以进行Fragment事务
     */
    private boolean stateSaved = false;
    
    /**
     * Share of a screen dimension taken by the floating container: LANDSCAPE_RATIO applies to
     * screen height in landscape, PORTRAIT_RATIO to screen width in portrait.
     */
    public static final double LANDSCAPE_RATIO = 0.85;
    public static final double PORTRAIT_RATIO = 0.9;
    /**
     * Height-to-width factor: in portrait, height is width times rate; in landscape, width is
     * height divided by rate.
     */
    public static final double rate = 0.75;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化状态跟踪
        alive = true;

        // The layout must be in place before the workaround and the findViewById calls below,
        // which look up views inside it; subclasses choose it through contentViewRes.
        setContentView(contentViewRes());
        // 淡入淡出
        overridePendingTransition(R.anim.sy_fade_in, R.anim.sy_fade_out);
        AndroidBug5497Workaround.assistActivity(this);
        // 透明背景
        if (transparentBackground()) {
            // Both the content root and the panel are cleared so the screen underneath shows
            // through, and setPanelColor also sets the status bar color.
            findViewById(android.R.id.content).setBackgroundColor(Color.TRANSPARENT);
            setPanelColor(Color.TRANSPARENT);
        }
    }

    @LayoutRes
    protected int contentViewRes() {
        // An overriding layout must still hold the view named by getContainerId, because
        // getContainer and smallContainer use it without a null check; the panel view is optional.
        return R.layout.sy_activity_web_container;
    }

    protected boolean transparentBackground() {
        return true;
    }

    /**
     * 获取内容容器id
     */
    protected int getContainerId() {
        return R.id.sy_fl_web_container;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The flag is set after super, so any transaction requested from here until onResume is
        // refused by isFragmentTransactionSafe.
        super.onSaveInstanceState(outState);
        // 标记状态已保存，防止在状态保存后进行Fragment事务
        stateSaved = true;
        Log.d(TAG, "onSaveInstanceState called - Fragment transactions will be blocked");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到前台后状态不再是已保存的，重新允许Fragment事务
        stateSaved = false;
    }
    
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // A configuration change is treated as the activity being usable again, so transactions
        // are re-enabled without waiting for onResume.
        super.onConfigurationChanged(newConfig);
        // 配置变化时重置状态，允许进行Fragment事务
        stateSaved = false;
        Log.d(TAG, "onConfigurationChanged called - resetting stateSaved flag");
        
        // 记录配置变化详情用于调试
        Log.d(TAG, "Configuration changed - orientation: " + 
                (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait") +
                ", fontScale: " + newConfig.fontScale + 
                ", screenSize: " + newConfig.screenLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 标记Activity已销毁，防止后续操作
        alive = false;
        // With alive false and stateSaved true, isFragmentTransactionSafe refuses every
        // transaction after destruction.
        stateSaved = true;
    }

    protected void setPanelColor(int color) {
        View panel = findViewById(R.id.sy_fl_panel);
        // Layouts without the panel view are skipped entirely, so the status bar color is left
        // unchanged too.
        if (panel != null) {
            panel.setBackgroundColor(color);
            getWindow().setStatusBarColor(color);
        }
    }

    protected FrameLayout getContainer() {
        return findViewById(getContainerId());
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void replace(BaseFragment fragment) {
        // Refused or failed transactions are only logged and the caller gets no signal, so the
        // fragment may never appear.
        if (!isFragmentTransactionSafe()) {
            Log.w(TAG, "Fragment replace blocked due to unsafe state");
            return;
        }
        
        // 使用安全的Fragment事务替换
        if (!FragmentTransactionUtil.safeReplace(this, getContainerId(), fragment, null)) {
            Log.e(TAG, "Failed to replace fragment: " + fragment.getClass().getSimpleName());
        }
    }

    @Override
    public void add(BaseFragment fragment) {
        if (!isFragmentTransactionSafe()) {
            Log.w(TAG, "Fragment add blocked due to unsafe state");
            return;
        }
        
        // 使用安全的Fragment事务添加
        if (!FragmentTransactionUtil.safeAdd(this, getContainerId(), fragment, null)) {
            Log.e(TAG, "Failed to add fragment: " + fragment.getClass().getSimpleName());
        }
    }

    @Override
    public void remove(BaseFragment fragment) {
        if (!isFragmentTransactionSafe()) {
            // The log lists each of the four conditions, so the one that blocked the removal can
            // be told apart.
            Log.w(TAG, "Fragment remove blocked due to unsafe state - alive: " + alive + 
                    ", stateSaved: " + stateSaved + ", isFinishing: " + isFinishing() + 
                    ", isDestroyed: " + isDestroyed());
            return;
        }
        
        // 使用安全的Fragment事务移除
        if (!FragmentTransactionUtil.safeRemove(this, fragment)) {
            Log.e(TAG, "Failed to remove fragment: " + fragment.getClass().getSimpleName());
        }
    }

    protected void smallContainer(boolean logo) {
        // Only the false case resizes; true leaves the container at its layout size. It uses the
        // same ratios as SizeType.SMALL.
        if (!logo) {
            smallContainer(isLandscape() ? LANDSCAPE_RATIO : PORTRAIT_RATIO, rate);
        }
    }

    protected void smallContainer(LoadConfig.SizeType type) {
        switch (type) {
            case MEDIUM_SMALL:
                // MEDIUM_SMALL in landscape takes the full screen height and rate 0.7. A
                // 1080-pixel-high screen gives height 1080 and width 1080/0.7 = 1542. Size types
                // other than the two listed leave the container untouched.
                smallContainer(isLandscape() ? 1.0 : PORTRAIT_RATIO, 0.7);
                break;
            case SMALL:
                smallContainer(isLandscape() ? LANDSCAPE_RATIO : PORTRAIT_RATIO, rate);
                break;
            default:
                break;
        }
    }

    protected boolean isLandscape() {
        return SyGlobalUtils.syUtil().isLandscape(this);
    }

    private boolean isFragmentTransactionSafe() {
        // The local flags are checked first. The FragmentManager's own isStateSaved is then
        // consulted, and any exception from it counts as unsafe.
        if (!alive || stateSaved || isFinishing() || isDestroyed()) {
            return false;
        }
        
        try {
            // 额外检查FragmentManager状态
            boolean isFragmentStateSaved = getSupportFragmentManager().isStateSaved();
            return !isFragmentStateSaved;
        } catch (Exception e) {
            // 如果访问FragmentManager时出现异常，认为状态不安全
            Log.e(TAG, "Exception checking FragmentManager state", e);
            return false;
        }
    }

    /**
     * 设置浮层大小
     * 竖屏：宽度=highRatio*屏幕宽度，高度=宽度*rate
     * 横屏：高度=highRatio*屏幕高度，宽度=高度/rate
     */
    protected void smallContainer(double highRatio, double rate) {
        int width, height;
        // 获取Android屏幕分辨率信息
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Portrait example on a 1080-pixel-wide screen with ratio 0.9 and rate 0.75: width 972,
        // height 729. Landscape example on a 1080-pixel-high screen with ratio 0.85: height 918,
        // width 918/0.75 = 1224. The casts truncate toward zero.
        if (!isLandscape()) {// 竖屏，按宽度计算
            width = (int) (dm.widthPixels * highRatio);
            height = (int) (width * rate);
        } else {// 横屏，按高度计算
            height = (int) (dm.heightPixels * highRatio);
            width = (int) (height / rate);
        }
        // The container's existing params are edited in place and then set back so the new size
        // takes effect.
        ViewGroup.LayoutParams layoutParams = getContainer().getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        getContainer().setLayoutParams(layoutParams);
    }
}
