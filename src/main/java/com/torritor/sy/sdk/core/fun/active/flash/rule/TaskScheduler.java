/*
 * Schedules delayed flash-page checks on a four-thread pool and keeps each pending ScheduledFuture
 * in scheduledTasks under a string id built from flash type, user id, flash id, delay,
 * System.nanoTime() and thread id. scheduleDelayedFlash creates one timer per eligible flash id.
 * When a timer fires, executeDelayedTask hands that single id back to FlashRuleProcessor's record
 * manager for a fresh filter. The cancel methods find entries by splitting those ids on
 * underscores, and shutdownScheduler stops the pool and empties the map. Every entry point runs
 * inside safeExecute, so failures are logged rather than thrown.
 */
package com.torritor.sy.sdk.core.fun.active.flash.rule;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.active.flash.data.FlashShowBean;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * 任务调度器 - 管理定时任务的调度和执行
 */
public class TaskScheduler {
        
    private static final String TAG = "sy-Flash-TaskScheduler";

    /**
     * 最小延迟时间 单位：秒
     */
    private static final long MIN_DELAY_TIME = 0L;

    
    /**
     * 定时任务调度器
     */
    private final ScheduledExecutorService scheduler;
    
    /**
     * 存储所有定时任务的映射表
     */
    private final ConcurrentHashMap<String, ScheduledFuture<?>> scheduledTasks;
    
    /**
     * Each instance owns its own pool and map, and nothing is shared between instances. The pool's
     * core threads are not released until shutdownScheduler is called.
     */
    public TaskScheduler() {
        this.scheduler = Executors.newScheduledThreadPool(4);
        this.scheduledTasks = new ConcurrentHashMap<>();
    }
    
    /**
     * 调度延迟闪屏任务
     */
    public void scheduleDelayedFlash(SyActivityShowResp activityShowResp,
                                  FlashShowBean flashShowBean, Activity activity,
                                  UtilFactory utilFactory, int flashType) {
        // Any exception ends the loop and is logged by safeExecute, so the remaining ids in the
        // set get no timer. This includes RejectedExecutionException from schedule after
        // shutdownScheduler.
        safeExecute(() -> {
            Log.d(TAG, "scheduleDelayedFlash: 开启计时器任务");
            
            for (FlashShowBean.FlashIDDTO flashIDDTO : flashShowBean.getFlashIdSet()) {
                // Only items with a delay above zero seconds and a non-empty flash id get a timer.
                // An item with differTime 0 is simply ignored here and is not shown by this
                // method.
                if (flashIDDTO.getDifferTime() > MIN_DELAY_TIME && !TextUtils.isEmpty(flashIDDTO.getFlashId())) {
                    // 生成任务ID用于管理
                    String taskId = generateTaskId(flashType,
                            SyGlobalUtils.config().getUserId(), flashIDDTO.getFlashId(), flashIDDTO.getDifferTime());
                    
                    // 检查是否已存在相同的任务，避免重复创建
                    if (shouldSkipDuplicateTask(flashIDDTO.getFlashId(), flashType)) {
                        // For pay flashes, a still-pending timer for the same flash id wins and
                        // the new request is dropped. For other types execution falls through, and
                        // the older timer is cancelled and replaced.
                        continue;
                    }
                    
                    // 取消该flashId相关的所有现有延迟任务，防止重复显示
                    cancelDelayTimerByFlashId(flashIDDTO.getFlashId(), flashType);
                    
                    // 执行调度
                    ScheduledFuture<?> scheduledTask = scheduler.schedule(() -> {
                        // Example: differTime 30 runs this lambda 30 seconds later on one of the
                        // four pool threads.
                        executeDelayedTask(activityShowResp, activity, utilFactory, flashType, flashIDDTO, flashIDDTO.getFlashId());
                    }, flashIDDTO.getDifferTime(), TimeUnit.SECONDS);
                    
                    // 存储任务引用，以便可以取消
                    scheduledTasks.put(taskId, scheduledTask);
                    
                    Log.d(TAG, String.format("开启计时器，将在 %d 秒后执行闪屏展示, taskId: %s", 
                            flashIDDTO.getDifferTime(), taskId));
                }
            }
            return null;
        }, null, "scheduleDelayedFlash");
    }
    
    /**
     * 执行延迟任务
     */
    private void executeDelayedTask(SyActivityShowResp activityShowResp,
                                  Activity activity, UtilFactory utilFactory, int flashType,
                                  FlashShowBean.FlashIDDTO flashIDDTO,
                                  String currentFlashId) {
        // Runs on the pool thread that fired the timer.
        safeExecute(() -> {
            Log.d(TAG, "延迟时间结束：开始处理延迟任务: taskId = " + currentFlashId);
            
            // 清理已完成的任务
            scheduledTasks.values().removeIf(future -> future.isDone() || future.isCancelled());

            // The cleanup just above runs while this timer's own future is still executing, so its
            // entry is not yet done and stays in the map. The login check and the filtering are
            // posted through SyHandler.getUi() instead of running on the pool thread.
            SyHandler.getUi().post(() -> {
                // 检查用户是否仍处于登录状态
                if (SyGlobalUtils.config().getUserInfo() != null) {
                    // A one-item bean makes filterAndProcessFlashIds re-evaluate only this flash
                    // id rather than the whole original set. If getUserInfo() was null when the
                    // post ran, the flash is dropped without any log.
                    LinkedHashSet<FlashShowBean.FlashIDDTO> singleItemSet = new LinkedHashSet<>();
                    singleItemSet.add(flashIDDTO);

                    FlashShowBean singleFlashShowBean = new FlashShowBean();
                    singleFlashShowBean.setFlashIdSet(singleItemSet);

                    // 再次检查是否允许显示该flashId
                    FlashRuleProcessor.getInstance().getRecordManager().filterAndProcessFlashIds(activityShowResp,
                            singleFlashShowBean, activity, utilFactory, flashType);
                }
            });
            return null;
        }, null, "executeDelayedTask");
    }
    
    /**
     * 检查是否应该跳过任务（避免重复创建）
     */
    private boolean shouldSkipDuplicateTask(String flashId, int flashType) {
        // 针对支付闪屏特殊处理，避免重复创建导致的重复显示
        if (flashType == RuleHandler.FLASH_TYPE_PAY && isTaskExistsForFlashId(flashId, flashType)) {
            Log.d(TAG, "任务已存在，跳过创建新任务: flashId=" + flashId);
            return true;
        }
        // Non-pay types always return false, so the caller replaces their older timers instead of
        // keeping them.
        return false;
    }

    /**
     * 检查特定flashId的任务是否已存在
     */
    private boolean isTaskExistsForFlashId(String flashId, int flashType) {
        // Example: flashType 5, current user 1001 and flash id a1 match key
        // 5_1001_a1_30_<nanoTime>_<threadId>. The key counts only while its future is neither
        // cancelled nor done.
        return safeExecute(() -> {
            Integer userId = SyGlobalUtils.config().getUserId();
            // With no current user or no flash id nothing can match, so false is returned.
            if (userId == null || flashId == null) {
                return false;
            }

            for (String taskId : scheduledTasks.keySet()) {
                // 任务ID格式: flashType_userId_flashId_differTime_nanoTime_threadId
                String[] parts = taskId.split("_", 6);
                // 检查任务格式正确性和参数匹配
                if (parts.length >= 3 &&
                        parts[0].equals(String.valueOf(flashType)) &&  // 匹配flashType
                        parts[1].equals(String.valueOf(userId)) &&    // 匹配userId
                        parts[2].equals(flashId)) {                   // 匹配flashId

                    // 检查任务是否还在运行
                    ScheduledFuture<?> future = scheduledTasks.get(taskId);
                    // Finished or cancelled entries still in the map are skipped, so they never
                    // block a new timer.
                    if (future != null && !future.isCancelled() && !future.isDone()) {
                        return true;
                    }
                }
            }
            return false;
        }, false, "isTaskExistsForFlashId");
    }
    
    /**
     * 生成任务ID
     */
    private String generateTaskId(int flashType, Integer userId, String flashId, long differTime) {
        // Example: flashType 5, userId 1001, flashId a1 and differTime 30 give
        // 5_1001_a1_30_<nanoTime>_<threadId>. The nanoTime and thread id keep two schedules of the
        // same flash distinct, so put never overwrites an earlier future. A null userId is written
        // as the text null.
        return flashType + "_" + userId + "_" + flashId + "_" + differTime + "_" + System.nanoTime() + "_" + Thread.currentThread().getId();
    }
    
    /**
     * 取消指定的定时任务
     */
    public void cancelDelayTimer(String taskId) {
        // A null or unknown id does nothing.
        safeExecute(() -> {
            if (taskId != null) {
                ScheduledFuture<?> future = scheduledTasks.get(taskId);
                if (future != null) {
                    // cancel(false) stops a timer that has not fired but does not interrupt one
                    // already running. The entry is removed from the map in either case.
                    future.cancel(false);
                    scheduledTasks.remove(taskId);
                    Log.d(TAG, "取消定时器任务: " + taskId);
                }
            }
            return null;
        }, null, "cancelDelayTimer");
    }
    
    /**
     * 取消所有定时任务
     */
    public void cancelAllDelayTimers() {
        safeExecute(() -> {
            // Only ids whose second field equals the current user id are cancelled. With no
            // current user nothing is cancelled, including ids stored under the text null.
            Integer userId = SyGlobalUtils.config().getUserId();
            if (userId != null) {
                // 取消当前用户所有已存储的定时任务
                Set<String> taskIdsToRemove = new HashSet<>();
                // Matching ids are collected first and then cancelled one by one through
                // cancelDelayTimer, which also removes each entry.
                for (String taskId : scheduledTasks.keySet()) {
                    String[] parts = taskId.split("_", 6);
                    if (parts.length >= 2 && parts[1].equals(String.valueOf(userId))) {
                        taskIdsToRemove.add(taskId);
                    }
                }
                
                for (String taskId : taskIdsToRemove) {
                    cancelDelayTimer(taskId);
                }
            }
            return null;
        }, null, "cancelAllDelayTimers");
    }
    
    /**
     * 根据闪屏ID取消定时任务
     */
    public void cancelDelayTimerByFlashId(String flashId, int flashType) {
        // Type, current user and flash id must all match, so timers for the same flash id under
        // another type or user are left alone.
        safeExecute(() -> {
            Integer userId = SyGlobalUtils.config().getUserId();
            if (userId != null && flashId != null) {
                // 取消该用户关于特定flashId的所有定时任务
                Set<String> taskIdsToRemove = new HashSet<>();
                for (String taskId : scheduledTasks.keySet()) {
                    // 任务ID格式: flashType_userId_flashId_differTime_nanoTime_threadId
                    String[] parts = taskId.split("_", 6);
                    if (parts.length >= 3 && 
                            parts[0].equals(String.valueOf(flashType)) &&  // 匹配flashType
                        parts[1].equals(String.valueOf(userId)) && 
                        parts[2].equals(flashId)) {
                        taskIdsToRemove.add(taskId);
                    }
                }
                
                for (String taskId : taskIdsToRemove) {
                    cancelDelayTimer(taskId);
                }
            }
            return null;
        }, null, "cancelDelayTimerByFlashId");
    }
    
    /**
     * 关闭调度器
     */
    public void shutdownScheduler() {
        safeExecute(() -> {
            // shutdown refuses new schedules. Under the executor's default policy, already queued
            // timers may still fire during the wait of up to five seconds. After that, shutdownNow
            // drops the rest and interrupts running tasks. The calling thread blocks for that
            // wait.
            scheduler.shutdown();
            try {
                if (!scheduler.awaitTermination(5, TimeUnit.SECONDS)) {
                    scheduler.shutdownNow();
                }
            } catch (InterruptedException e) {
                scheduler.shutdownNow();
                // Restores the interrupt flag so the caller can still see the interruption.
                Thread.currentThread().interrupt();
            }
            // The map is emptied even if tasks are still running. Later scheduleDelayedFlash calls
            // on this instance are rejected and only logged.
            scheduledTasks.clear();
            return null;
        }, null, "shutdownScheduler");
    }
    
    /**
     * 安全执行方法，提供统一错误处理
     */
    private <T> T safeExecute(Supplier<T> supplier, T defaultValue, String operationName) {
        // Only Exception subclasses are caught, so Errors still propagate. Any caught failure
        // returns the given default, for example false from isTaskExistsForFlashId.
        try {
            return supplier.get();
        } catch (Exception e) {
            Log.e(TAG, operationName + " failed: ", e);
            return defaultValue;
        }
    }
}
