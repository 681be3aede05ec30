/*
 * Maps flash type codes to display strategies in a static HashMap, filled with the login and pay
 * strategies at class load. registerStrategy adds an entry or replaces an existing one.
 */
package com.torritor.sy.sdk.core.fun.active.flash.strategy;

import com.torritor.sy.sdk.core.fun.active.flash.rule.RuleHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 闪屏策略管理器
 */
public class FlashStrategyManager {
    private static final Map<Integer, FlashDisplayStrategy> strategies = new HashMap<>();
    
    // 初始化默认策略：12 登录闪屏，13 支付闪屏
    static {
        strategies.put(RuleHandler.FLASH_TYPE_LOGIN, new LoginFlashStrategy());
        strategies.put(RuleHandler.FLASH_TYPE_PAY, new PayFlashStrategy());
    }
    
    /**
     * 根据闪屏类型获取对应的展示策略
     */
    public static FlashDisplayStrategy getStrategy(int flashType) {
        // Returns null for a type that was never registered.
        return strategies.get(flashType);
    }
    
    /**
     * 注册新的展示策略
     */
    public static void registerStrategy(int flashType, FlashDisplayStrategy strategy) {
        strategies.put(flashType, strategy);
    }
}
