/*
 * Keeps two kinds of per-user state in the SharedPreferences file "sy_active_flash_sp_key". One is
 * a boolean first-showing flag for paying users, keyed "pay_first_show_" plus the user id. The
 * other is a login counter, keyed by the user id plus "_sy_active_user_first_login_key". Each
 * method takes the user id from the global config or from the caller, builds the key, and reads or
 * writes the value. Writes use apply, so the change is written to disk later, but reads in the
 * same process already see it. isFirstLogin turns true only once the counter has been raised to
 * exactly 1.
 */
package com.torritor.sy.sdk.core.fun.active.flash;

import android.content.SharedPreferences;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;

/**
 * 用户登录管理器
 * 负责管理用户首次登录状态和登录次数统计
 *
 */
public class UserLoginManager {
    
    private static final String TAG = "sy-UserLoginManager";
    
    // 付费用户首次展示优化相关SharedPreferences键名
    private static final String PAY_FIRST_SHOW_KEY = "pay_first_show_";
    
    /**
     * 判断当前用户是否为付费用户首次展示
     * @return true表示是付费用户首次展示，false表示否
     */
    public static boolean isPayFirstShowForUser() {
        Integer userId = SyGlobalUtils.config().getUserId();
        // With a missing or zero user id, storage is skipped and the method reports a first
        // showing, so a session without a usable id counts as new here.
        if (userId == null || userId == 0) {
            Log.e(TAG, "isPayFirstShowForUser: userId is null or empty, returning true by default");
            return true; // userId为null或空时默认视为首次展示
        }
        
        SharedPreferences sp = SyGlobalUtils.syUtil().activity()
                .sp("sy_active_flash_sp_key");
        
        // For user id 42 the key is "pay_first_show_42", and a user who was never written reads
        // the default true.
        String key = PAY_FIRST_SHOW_KEY + userId;
        // 默认值为true，表示首次展示
        return sp.getBoolean(key, true);
    }
    
    /**
     * 设置当前用户的付费用户首次展示状态
     * @param isPayFirst true表示是付费用户首次展示，false表示否
     */
    public static void setPayFirstShowForUser(boolean isPayFirst) {

        Integer userId = SyGlobalUtils.config().getUserId();
        // Without a usable id nothing is stored, so the flag cannot be changed for such a session.
        if (userId == null || userId == 0) {
            Log.e(TAG, "setPayFirstShowForUser: userId is null or empty");
            return;
        }
        
        SharedPreferences sp = SyGlobalUtils.syUtil().activity()
                .sp("sy_active_flash_sp_key");
        
        String key = PAY_FIRST_SHOW_KEY + userId;
        sp.edit().putBoolean(key, isPayFirst).apply();
        
        Log.d(TAG, "setPayFirstShowForUser: userId=" + userId + ", isPayFirst=" + isPayFirst);
    }
    
    /**
     * 检查当前用户是否为首次登录
     * @return true表示首次登录，false表示已登录过
     */
    public static boolean isFirstLogin() {
        Integer userId = SyGlobalUtils.config().getUserId();
        // Unlike isPayFirstShowForUser, a missing or zero id answers false here.
        if (userId == null || userId == 0) {
            Log.e(TAG, "isFirstLogin: userId is null or empty");
            return false;
        }
        
        SharedPreferences sp = SyGlobalUtils.syUtil().activity()
                .sp("sy_active_flash_sp_key");
        
        // 获取用户登录次数
        int loginCount = sp.getInt(userId + "_sy_active_user_first_login_key", 0);
        
        // 如果登录次数为1，说明是第一次登录
        boolean isFirst = loginCount == 1;
        
        Log.d(TAG, "isFirstLogin: userId=" + userId + 
              ", loginCount=" + loginCount + 
              ", result=" + isFirst);
        
        // An absent count reads as 0. For user 42, after one markUserAsLoggedIn the count is 1 and
        // the result is true; after a second call it is 2 and the result is false.
        return isFirst;
    }
    
    /**
     * 标记用户已登录（通过userId）
     * @param userId 用户ID
     */
    public static void markUserAsLoggedIn(String userId) {
        // The id arrives as text. An Integer id joined to a string elsewhere, such as 42, gives
        // the same "42_..." key, so isFirstLogin reads what this method writes.
        if (userId == null || userId.isEmpty()) {
            Log.e(TAG, "markUserAsLoggedIn: userId is null or empty");
            return;
        }
        
        // Reads the stored count (0 if absent) and stores it plus one, so the first call stores 1.
        SharedPreferences sp = SyGlobalUtils.syUtil().activity()
                .sp("sy_active_flash_sp_key");
        
        // 获取当前登录次数
        int currentLoginCount = sp.getInt(userId + "_sy_active_user_first_login_key", 0);
        
        // 更新登录次数
        sp.edit()
          .putInt(userId + "_sy_active_user_first_login_key", currentLoginCount + 1)
          .apply();
        
        Log.d(TAG, "markUserAsLoggedIn: marked user as logged in, userId=" + userId + 
              ", new login count=" + (currentLoginCount + 1));
    }
    
    /**
     * 标记当前用户已登录
     */
    public static void markCurrentUserAsLoggedIn() {
        // String.valueOf turns the config's Integer into the decimal text that markUserAsLoggedIn
        // uses to build its key.
        String userId = String.valueOf(SyGlobalUtils.config().getUserId());
        markUserAsLoggedIn(userId);
    }
    
    /**
     * 获取指定用户的登录次数
     * @param userId 用户ID
     * @return 登录次数
     */
    public static int getLoginCount(String userId) {
        if (userId == null || userId.isEmpty()) {
            Log.e(TAG, "getLoginCount: userId is null or empty");
            return 0;
        }
        
        SharedPreferences sp = SyGlobalUtils.syUtil().activity()
                .sp("sy_active_flash_sp_key");
        
        // Uses the same key as markUserAsLoggedIn and returns 0 for a user who was never marked.
        return sp.getInt(userId + "_sy_active_user_first_login_key", 0);
    }
    
    /**
     * 重置指定用户的首次登录状态
     * @param userId 用户ID
     * @return true表示重置成功，false表示重置失败
     */
    public static boolean resetFirstLoginStatus(String userId) {
        if (userId == null || userId.isEmpty()) {
            Log.e(TAG, "resetFirstLoginStatus: userId is null or empty");
            return false;
        }
        
        SharedPreferences sp = SyGlobalUtils.syUtil().activity()
                .sp("sy_active_flash_sp_key");
        
        // Removing the key makes the count read 0 again. isFirstLogin then stays false until the
        // next markUserAsLoggedIn brings the count back to 1.
        sp.edit().remove(userId + "_sy_active_user_first_login_key").apply();
        Log.d(TAG, "resetFirstLoginStatus: reset first login status for user=" + userId);
        
        // Returns true for any non-empty id, because apply gives no write result to check.
        return true;
    }
    
    /**
     * 重置当前用户的首次登录状态
     * @return true表示重置成功，false表示重置失败
     */
    public static boolean resetCurrentFirstLoginStatus() {
        String userId = String.valueOf(SyGlobalUtils.config().getUserId());
        return resetFirstLoginStatus(userId);
    }
    
    /**
     * 获取当前用户登录次数
     * @param userId 用户ID（由调用方传入）
     * @return 登录次数
     */
    public static int getCurrentLoginCount(String userId) {
        if (userId == null || userId.isEmpty()) {
            Log.e(TAG, "getCurrentLoginCount: userId is null or empty");
            return 0;
        }
        
        SharedPreferences sp = SyGlobalUtils.syUtil().activity()
                .sp("sy_active_flash_sp_key");
        
        // Reads the same counter as getLoginCount, for the id passed in rather than the config's
        // current user.
        return sp.getInt(userId + "_sy_active_user_first_login_key", 0);
    }
}
