/*
 * Holds two sets of flash entries built by FlashRuleProcessor: the entries whose delay flag is set
 * and the entries to show at once, each in the order found.
 */
package com.torritor.sy.sdk.core.fun.active.flash.data;

import java.util.LinkedHashSet;

/**
 * 分离后的闪屏ID集合
 * 用于存储延迟展示和立即展示的闪屏ID
 * 
 */
public class SeparatedFlashIds {
    /**
     * 延迟展示的闪屏ID集合
     */
    public final LinkedHashSet<FlashShowBean.FlashIDDTO> delayFlashIds;
    
    /**
     * 立即展示的闪屏ID集合
     */
    public final LinkedHashSet<FlashShowBean.FlashIDDTO> immediateFlashIds;
    
    /**
     * 构造函数
     * 
     * @param delayFlashIds 延迟展示的闪屏ID集合
     * @param immediateFlashIds 立即展示的闪屏ID集合
     */
    public SeparatedFlashIds(LinkedHashSet<FlashShowBean.FlashIDDTO> delayFlashIds, 
                           LinkedHashSet<FlashShowBean.FlashIDDTO> immediateFlashIds) {
        // The sets are stored as given, not copied.
        this.delayFlashIds = delayFlashIds;
        this.immediateFlashIds = immediateFlashIds;
    }
}
