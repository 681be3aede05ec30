/*
 * Shows the pay flash page in a ThirdApplicationContainerActivity, or defers it while another
 * flash is being shown. display checks FlashStateManager.canShowFlash and either runs
 * actualDisplay now or adds a closure to the pending queue. actualDisplay looks up the flash URL,
 * writes the flash type into FlashRuleProcessor's static field, marks and records the ids,
 * finishes any container page in front and then loads the page. Pressing back clears the showing
 * ids, runs the pending tasks and finishes the page, and this is the only path shown here that
 * lets a deferred flash run.
 */
package com.torritor.sy.sdk.core.fun.active.flash.strategy;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.active.flash.FlashStateManager;
import com.torritor.sy.sdk.core.fun.active.flash.rule.FlashRuleProcessor;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.util.LinkedHashSet;

public class PayFlashStrategy implements FlashDisplayStrategy {
    private static final String TAG = "sy-Flash-PayFlashStrategy";
    
    @Override
    public void display(SyActivityShowResp showResp, Activity activity, UtilFactory utilFactory,
                     int flashType, LinkedHashSet<String> flashIds) {
        // Failures in either the check or the display are logged at debug level and swallowed.
        try {
            // 使用FlashStateManager检查是否允许显示闪屏
            if (!FlashStateManager.canShowFlash(utilFactory)) {
                // 如果当前有闪屏正在展示，将任务添加到等待队列
                FlashStateManager.addPendingTask(() -> actualDisplay(showResp, activity, utilFactory, flashType, flashIds));
                // The queued closure goes straight to actualDisplay, so it skips the canShowFlash
                // check when executed later.
                Log.d(TAG, "当前有闪屏正在展示，将新闪屏ID " + flashIds + " 加入等待队列");
                return;
            }
            
            actualDisplay(showResp, activity, utilFactory, flashType, flashIds);
        } catch (Exception e) {
            Log.d(TAG, "display: e = "+e.getMessage());
        }
    }
    
    private void actualDisplay(SyActivityShowResp showResp, Activity activity, UtilFactory utilFactory,
                           int flashType, LinkedHashSet<String> flashIds) {
        try {
            String url = utilFactory.config().webUrl().get(URLType.ACTIVE_LINK_FLASH);
            // An empty or missing URL stops here, before any id is marked as showing or recorded.
            if (TextUtils.isEmpty(url)) {
                Log.e(TAG, "活动配置要求显示闪屏，但未找到闪屏页链接");
                return;
            }
            
            // 设置当前正在处理的闪屏类型和ID
            FlashRuleProcessor.mFlashType = flashType;
            FlashStateManager.addShowingFlashIds(flashIds); // 将当前处理的闪屏ID添加到集合中
            
            // 记录所有闪屏ID
            FlashRuleProcessor.getInstance().getRecordManager().recordFlashId(flashType, flashIds, utilFactory, true);
            //如果之前有正在运行的第三方应用，则关闭
            Activity runningActivity = SyGlobalUtils.syUtil().activity().getCurrentValidActivity();
            // Only an activity whose component class name equals ThirdApplicationContainerActivity
            // is finished, so other foreground activities stay open.
            if(runningActivity!=null && ThirdApplicationContainerActivity.class.getName().equals(
                    runningActivity.getComponentName().getClassName())){
                runningActivity.finish();
            }
            Log.e(TAG, "showFlashPage: type=" + flashType + ", url=" + url + ", flashIds=" + flashIds);
            // Uses the application context when activity is null. Back presses do not finish the
            // page on their own, so the listener does it, skipping an activity that is already
            // destroyed.
            ThirdApplicationContainerActivity.load(activity==null?SyGlobalUtils.syUtil().application():activity,
                    new LoadConfig(url).setCanBackToFinishActivity(false).setOnBackPressedListener(context -> {
                        // 返回时清除所有正在展示的闪屏ID
                        FlashStateManager.clearAllCurrentShowingFlashIds(SyGlobalUtils.syUtil());
                        // 执行等待队列中的下一个任务
                        FlashStateManager.executePendingTasks(SyGlobalUtils.syUtil());
                        // 关闭当前 Activity
                        if (context instanceof Activity) {
                            Activity currentActivity = (Activity) context;
                            if (!currentActivity.isDestroyed()) {
                                currentActivity.finish();
                            }
                        }
                    }));
        } catch (Exception e) {
            Log.d(TAG, "actualDisplay: e ="+e.getMessage());
        }
    }
}
