package com.torritor.sy.sdk.core.fun.active.flash.strategy;

import android.app.Activity;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;

import java.util.LinkedHashSet;

/**
 * Shows a flash page for one flash type. Implementations are looked up by type through
 * FlashStrategyManager.
 */
public interface FlashDisplayStrategy {
    /**
     * 显示闪屏
     * @param showResp 活动展示响应
     * @param activity 当前活动
     * @param utilFactory 工具工厂
     * @param flashType 闪屏类型
     * @param flashIds 包含的闪屏ID集合
     */
    void display(SyActivityShowResp showResp, Activity activity, UtilFactory utilFactory,
                 int flashType, LinkedHashSet<String> flashIds);
}
