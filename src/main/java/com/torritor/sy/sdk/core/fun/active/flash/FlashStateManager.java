package com.torritor.sy.sdk.core.fun.active.flash;

import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 闪屏状态管理器
 * 负责管理闪屏的展示状态和待展示任务队列
 *
 */
public class FlashStateManager {
    
    private static final String TAG = "sy-Flash-FlashStateManager";

    /**
     * Showing flash ids per user, keyed by String.valueOf of the user id, so a null id is stored
     * under "null". A missing or empty set lets that user be shown a flash.
     */
    private static final ConcurrentHashMap<String, Set<String>> currentShowingFlashIdsMap = new ConcurrentHashMap<>();

    // 待展示闪屏任务队列
    private static final Queue<Runnable> pendingTasks = new LinkedList<>();
    
    /**
     * 添加正在展示的flashId集合
     * @param flashIds 正在展示的flashId集合
     */
    public static void addShowingFlashIds(Set<String> flashIds) {

        if (flashIds == null || flashIds.isEmpty()) {
            return;
        }
        String userId = String.valueOf(SyGlobalUtils.config().getUserId());
        Set<String> currentShowingFlashIds = currentShowingFlashIdsMap.computeIfAbsent(userId, k -> new HashSet<>());
        for (String flashId : flashIds) {
            if (flashId != null) {
                currentShowingFlashIds.add(flashId);
                Log.d(TAG, "addCurrentShowingFlashIds: flashId =" + flashId);
            }
        }
    }

    public static void clearAllCurrentShowingFlashIds(UtilFactory utilFactory) {
        String userId = String.valueOf(SyGlobalUtils.config().getUserId());

        Set<String> currentShowingFlashIds = currentShowingFlashIdsMap.get(userId);
        if (currentShowingFlashIds != null && !currentShowingFlashIds.isEmpty()) {

            for (String s : currentShowingFlashIds) {
                Log.d(TAG, "正在删除正在展示的闪屏ID: " + s);
            }

            // Removes only the current user's entry; the loop above only logs. Other users' sets
            // stay until clearAllFlashIds.
            currentShowingFlashIdsMap.remove(userId);
        }
    }

    /**
     * 清理所有用户的正在展示的flashId集合
     */
    public static void clearAllFlashIds() {
        currentShowingFlashIdsMap.clear();
    }


    /**
     * 检查是否可以展示闪屏
     * 
     * @return true表示可以展示，false表示不能展示
     */
    public static boolean canShowFlash(UtilFactory utilFactory) {
        String userId = String.valueOf(SyGlobalUtils.config().getUserId());
        Set<String> set = currentShowingFlashIdsMap.get(userId);
        return set == null || set.isEmpty();
    }
    
    /**
     * 添加待展示任务到队列
     * 
     * @param task 待展示的任务
     */
    public static void addPendingTask(Runnable task) {
        // Every access to pendingTasks holds its monitor, because LinkedList is not thread-safe.
        synchronized (pendingTasks) {
            pendingTasks.offer(task);
        }
    }
    
    /**
     * 执行队列中的待展示任务
     * 
     * @param utilFactory 工具工厂
     */
    public static void executePendingTasks(UtilFactory utilFactory) {
        synchronized (pendingTasks) {
            // The task is posted to the UI thread, not run here, so it does not run while the lock
            // is held. Only the next task is posted: it marks its flash as showing when it runs,
            // and the rest wait until that flash is closed.
            if (!pendingTasks.isEmpty() && canShowFlash(utilFactory)) {
                Runnable task = pendingTasks.poll();
                if (task != null) {
                    // 在主线程中执行任务
                    SyHandler.getUi().post(task);
                }
            }
        }
    }
    
    /**
     * 清理待展示任务队列
     */
    public static void clearPendingTasks() {
        synchronized (pendingTasks) {
            pendingTasks.clear();
        }
    }
}
