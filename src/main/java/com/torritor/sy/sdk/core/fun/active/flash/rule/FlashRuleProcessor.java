/*
 * Process-wide entry point for showing flashes. processFlashRule turns the server response into
 * flash entries through RuleHandler and splits them by their delay flag. Entries without delay go
 * straight to FlashRecordManager for display, and delayed ones go to TaskScheduler. The three
 * helpers are created once with the singleton and shared by every call. cancel stops delay timers,
 * clears every user's showing-flash ids in FlashStateManager, then counts a login for the current
 * user, which UserLoginManager.isFirstLogin later reads.
 */
package com.torritor.sy.sdk.core.fun.active.flash.rule;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.active.flash.FlashStateManager;
import com.torritor.sy.sdk.core.fun.active.flash.UserLoginManager;
import com.torritor.sy.sdk.core.fun.active.flash.data.FlashShowBean;
import com.torritor.sy.sdk.core.fun.active.flash.data.SeparatedFlashIds;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;

import java.util.LinkedHashSet;

/**
 * 闪屏规则处理器门面类
 * 作为统一入口，协调各个子模块完成闪屏展示流程
 *
 */
public class FlashRuleProcessor {
    
    private static final String TAG = "sy-Flash-RuleProcessor";
    
    // 各个功能模块
    private final RuleHandler ruleHandler;
    private final TaskScheduler taskScheduler;

    private final FlashRecordManager recordManager;

    /**
     * Holds the flash type of the most recent processFlashRule call; it is volatile so other
     * threads see the latest value.
     */
    public static volatile int mFlashType;

    public FlashRecordManager getRecordManager() {
        return recordManager;
    }

    // 私有构造函数，实现单例模式
    private FlashRuleProcessor() {
        this.ruleHandler = new RuleHandler();
        this.taskScheduler = new TaskScheduler();
        this.recordManager = new FlashRecordManager();
    }

    // 单例实例
    private static volatile FlashRuleProcessor instance = null;

    // 获取单例实例的方法
    public static FlashRuleProcessor getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock once the
        // instance exists. The second check inside the lock stops two threads that both saw null
        // from creating two instances.
        if (instance == null) {
            synchronized (FlashRuleProcessor.class) {
                if (instance == null) {
                    instance = new FlashRuleProcessor();
                }
            }
        }
        return instance;
    }

    /**
     * 处理闪屏规则的主入口方法
     * 协调各个模块完成完整的闪屏展示流程
     * 
     * @param resp 闪屏响应数据
     * @param activity Activity实例
     * @param utilFactory 工具工厂，用于注入依赖
     * @param flashType 闪屏类型
     */
    public void processFlashRule(SyActivityShowResp resp, Activity activity, UtilFactory utilFactory, int flashType) {
        Log.i(TAG, "processFlashRule: type=" + flashType + ", config=" + GsonUtils.toJson(resp));
        // Set before parsing, so it reflects this call even if a later step throws.
        mFlashType = flashType;
        // 调用规则处理器进行规则解析
        FlashShowBean flashShowBean = ruleHandler.processRules(resp,flashType);
        
        Log.i(TAG, "processFlashRule: type=" + flashType + ", flashShowBean=" + GsonUtils.toJson(flashShowBean));
        
        // 分离立即展示和延迟展示的闪屏ID
        SeparatedFlashIds separatedIds = separateFlashIds(flashShowBean.getFlashIdSet());
        
        // 处理立即展示的闪屏（startDelayTime=false）
        if (!separatedIds.immediateFlashIds.isEmpty()) {
            FlashShowBean immediateFlashShowBean = new FlashShowBean();
            // The immediate subset is wrapped in a new bean because filterAndProcessFlashIds reads
            // its entries from a FlashShowBean. These entries reach the display strategy within
            // this call, before the delayed ones are handed on.
            immediateFlashShowBean.setFlashIdSet(separatedIds.immediateFlashIds);

            // 直接调用记录管理器处理立即展示的闪屏
            recordManager.filterAndProcessFlashIds(resp, immediateFlashShowBean, activity, utilFactory, flashType);
        }
        
        // 处理延迟展示的闪屏（startDelayTime=true）
        if (!separatedIds.delayFlashIds.isEmpty()) {
            // Delayed entries are handed to TaskScheduler together with resp, activity and the
            // flash type, rather than displayed in this call.
            FlashShowBean delayFlashShowBean = new FlashShowBean();
            delayFlashShowBean.setFlashIdSet(separatedIds.delayFlashIds);
            
            // 调用任务调度器进行延迟展示的调度
            taskScheduler.scheduleDelayedFlash(resp, delayFlashShowBean, activity, utilFactory, flashType);
        }
    }
    

    /**
     * 分离立即展示和延迟展示的闪屏ID
     * 
     * @param flashIdSet 闪屏ID集合
     * @return 分离后的闪屏ID集合
     */
    private SeparatedFlashIds separateFlashIds(LinkedHashSet<FlashShowBean.FlashIDDTO> flashIdSet) {
        LinkedHashSet<FlashShowBean.FlashIDDTO> delayFlashIds = new LinkedHashSet<>();
        LinkedHashSet<FlashShowBean.FlashIDDTO> immediateFlashIds = new LinkedHashSet<>();
        
        // A null set yields two empty sets, so processFlashRule then displays and schedules
        // nothing.
        if (flashIdSet != null) {
            for (FlashShowBean.FlashIDDTO flashIDDTO : flashIdSet) {
                // Example: entries A (no delay), B (delay) and C (no delay) give immediate A, C
                // and delayed B, each set keeping the original order.
                if (flashIDDTO.isStartDelayTime()) {
                    // startDelayTime=true，加入延迟展示集合
                    delayFlashIds.add(flashIDDTO);
                } else {
                    // startDelayTime=false，加入立即展示集合
                    immediateFlashIds.add(flashIDDTO);
                }
            }
        }
        
        return new SeparatedFlashIds(delayFlashIds, immediateFlashIds);
    }


    
    /**
     * 清理资源
     */
    public void cleanup() {
        // 关闭调度器以释放资源
        taskScheduler.shutdownScheduler();
    }


    /**
     * Steps run in this order: delay timers are cancelled, then the showing-flash ids of every
     * user (not only the current one) are cleared, then the current user's login count rises by
     * one. FlashStateManager's pending task queue is not cleared here. A user with count 0 has 1
     * after the first cancel, so isFirstLogin becomes true.
     */
    public void cancel(){
        try {
            //取消延时操作
            taskScheduler.cancelAllDelayTimers();
            // 清理正在展示的闪屏ID集合
            FlashStateManager.clearAllFlashIds();
            //标记当前用户已登录
            UserLoginManager.markCurrentUserAsLoggedIn();
        }catch (Exception e){
            // Any Exception stops the remaining steps and is logged only by its message, so a
            // failure while cancelling timers also skips the clearing and the login count.
            Log.d(TAG, "cancel: e = "+e.getMessage());
        }
    }
}
