/*
 * Floating ball contract: two switches, one from the SDK and one from web pages, decide whether
 * floatPopupShow may add the ball; floatPopupDismiss removes it.
 */
package com.torritor.sy.sdk.core.fun.floatview;

import android.app.Activity;

import com.torritor.sy.sdk.core.fun.SyEventCallback;

/**
 * 悬浮球
 */
public interface FloatEvent extends SyEventCallback {

    /**
     * 是否允许显示悬浮球
     */
    void floatShowEnable(boolean enable);

    /**
     * 网页通知的悬浮球显示状态
     */
    void setFloatShowStatus(boolean show);

    void notifyRemindReadArticleId(String articleId);

    /**
     * 在页面上显示悬浮球，点击打开悬浮球功能页
     *
     * @param slide 是否从屏幕边缘滑入
     */
    void floatPopupShow(Activity activity, boolean slide);

    void floatPopupDismiss();
}
