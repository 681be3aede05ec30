package com.torritor.sy.sdk.core.fun.floatview;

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
}
