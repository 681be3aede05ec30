/*
 * Turns a set of flash entries into an ordered set of flash id strings and passes them to the
 * display strategy for the flash type. It also stores a set of flash ids per flash type and user
 * as JSON in SharedPreferences. Every step runs inside safeExecute, so an Exception from parsing,
 * storage or display is logged under the step's name and never reaches the caller. Showing and
 * recording are independent: filterAndProcessFlashIds stores nothing, and a record is written only
 * through recordFlashId.
 */
package com.torritor.sy.sdk.core.fun.active.flash.rule;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.active.flash.data.FlashShowBean;
import com.torritor.sy.sdk.core.fun.active.flash.strategy.FlashStrategyManager;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;

import java.util.LinkedHashSet;
import java.util.function.Supplier;

/**
 * 闪屏记录管理器
 * 负责处理闪屏ID的展示和记录
 *
 */
public class FlashRecordManager {
    
    private static final String TAG = "sy-Flash-RecordManager";

    /**
     * Suffix of the storage key, which joins flash type, user id and this text with underscores.
     * For example, type 12 and user 42 give "12_42_sy_active_yy527_new_flash_id_set_key".
     */
    public  static final String SY_ACTIVE_YY527_NEW_FLASH_ID_SET_KEY = "sy_active_yy527_new_flash_id_set_key";

    /**
     * 处理闪屏ID
     * 提取闪屏ID字符串，并触发展示流程
     *
     * @param resp 闪屏响应数据
     * @param flashShowBean 闪屏展示数据
     * @param activity Activity实例
     * @param factory 工具工厂
     * @param flashType 闪屏类型
     */
    public void filterAndProcessFlashIds(SyActivityShowResp resp, FlashShowBean flashShowBean, Activity activity, UtilFactory factory,int flashType) {
        safeExecute(() -> {
            // An absent bean or an empty set ends the step quietly; returning null only satisfies
            // the Supplier.
            if (flashShowBean == null || flashShowBean.getFlashIdSet() == null || flashShowBean.getFlashIdSet().isEmpty()) {
                Log.d(TAG, "flashIds is null or empty, skip processing");
                return null;
            }

            // 提取要展示的 flashId 字符串
            LinkedHashSet<String> flashIdStrings = new LinkedHashSet<>();
            for (FlashShowBean.FlashIDDTO flashIDDTO : flashShowBean.getFlashIdSet()) {
                // Null entries are skipped. The LinkedHashSet keeps the first occurrence of each
                // id and the original order, so entries with ids A, B, A give "A", "B".
                if (flashIDDTO != null) {
                    flashIdStrings.add(flashIDDTO.getFlashId());
                }
            }
            
            // The set can still be empty here when every entry was null.
            if (flashIdStrings.isEmpty()) {
                Log.d(TAG, "没有要展示的flash_id");
                return null;
            }

            // 展示闪屏
            showFlashPage(resp,activity, factory, flashType, flashIdStrings);
            return null;
        }, "filterAndProcessFlashIds");
    }
    
    /**
     * 记录flashId
     * 将flashId集合以JSON形式写入SharedPreferences（覆盖原记录）
     * 
     * @param flashType 闪屏类型
     * @param newFlashIdSet 要记录的flashId集合
     * @param factory 工具工厂，用于获取本地存储
     * @param isPayFirstOptimization 是否为首次付费优化场景（仅用于日志）
     */
    public void recordFlashId(int flashType, LinkedHashSet<String> newFlashIdSet, UtilFactory factory, boolean isPayFirstOptimization) {
        // Overwrites any earlier record for this type and user instead of merging with it.
        safeExecute(() -> {
            if (newFlashIdSet == null || newFlashIdSet.isEmpty()) {
                Log.w(TAG, "flashIds is null or empty, skip recording");
                return null;
            }
            
            // 创建新的LinkedHashSet副本
            LinkedHashSet<String> result = new LinkedHashSet<>(newFlashIdSet);
            
            // The set is stored as a JSON array, so ids "a" and "b" become ["a","b"].
            if (!result.isEmpty()) {
                // 将LinkedHashSet转换为JSON字符串
                String resultJson = GsonUtils.toJson(result);
                // 保存记录
                factory.activity().sp("sy_active_flash_sp_key")
                        .edit()
                        .putString(flashType+"_"+SyGlobalUtils.config().getUserId()+"_"+SY_ACTIVE_YY527_NEW_FLASH_ID_SET_KEY, resultJson)
                        .apply();

                // isPayFirstOptimization appears only in this log line and does not change what is
                // stored.
                Log.w(TAG, "isNew="+isPayFirstOptimization+"->新增的flashId: " + resultJson);
            } else {
                Log.w(TAG, "没有新的flashId需要记录");
            }
            return null;
        }, "recordFlashId");
    }
    
    


    /**
     * 显示闪屏页面
     * 通过对应闪屏类型的展示策略进行展示
     *
     * @param resp 闪屏响应数据
     * @param activity Activity实例
     * @param utilFactory 工具工厂
     * @param flashType 闪屏类型
     * @param flashIdStrings 要展示的闪屏ID集合
     */
    private void showFlashPage(SyActivityShowResp resp, Activity activity, UtilFactory utilFactory, int flashType, LinkedHashSet<String> flashIdStrings) {
        safeExecute(() -> {
            Log.d(TAG, "showFlashPage: flashType=" + flashType);
            // The strategy is chosen by flash type alone. Because this runs in its own
            // safeExecute, a display failure is logged as "showFlashPage" and
            // filterAndProcessFlashIds still returns normally.
            FlashStrategyManager.getStrategy(flashType)
                    .display(resp, activity, utilFactory, flashType,flashIdStrings);
            return null;
        }, "showFlashPage");
    }
    
    /**
     * 安全执行操作
     */
    private <T> void safeExecute(Supplier<T> supplier, String operation) {
        // Only Exception subclasses are caught, so an Error still propagates; the supplier's
        // return value is discarded.
        try {
            supplier.get();
        } catch (Exception e) {
            Log.e(TAG, operation + " failed: ", e);
        }
    }
    
}
