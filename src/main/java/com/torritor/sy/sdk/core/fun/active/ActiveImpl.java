/*
 * Requests activity splash (flash) rules after login or payment and hands them to
 * FlashRuleProcessor. Login first asks whether this is the user's first login for the appKey, so
 * that FlashRuleProcessor sees the updated local login count. Every network reply re-checks the
 * current user id, so a logout or account switch mid-request drops the result. checkOnLineTime
 * keeps at most one pending re-request in onlineTimeTask. The current scene comes from
 * FlashRuleProcessor.mFlashType, shared static state read by both the re-request and the id
 * storage.
 */
package com.torritor.sy.sdk.core.fun.active;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.active.flash.UserLoginManager;
import com.torritor.sy.sdk.core.fun.active.flash.rule.FlashRecordManager;
import com.torritor.sy.sdk.core.fun.active.flash.rule.FlashRuleProcessor;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowReq;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;
import com.torritor.sy.sdk.core.http.entity.SyCheckFirstLoginReq;
import com.torritor.sy.sdk.core.http.entity.SyCheckFirstLoginResp;
import com.torritor.sy.sdk.core.http.entity.SyReportActivityShowReq;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * 活动闪屏模块：登录、支付后请求闪屏规则并交给 FlashRuleProcessor 展示
 */
public class ActiveImpl implements ActiveEvent {
    private static final String TAG = "sy-active";
    /**
     * Only this scene goes through the first-login check; every other type is requested directly.
     */
    private static final int FLASH_TYPE_LOGIN = 12;
    /**
     * SharedPreferences file name read by getShowFlashIds.
     */
    private static final String FLASH_SP = "sy_active_flash_sp_key";

    private final UtilFactory utilFactory;
    /**
     * 等待在线时长的重新请求，新的检查替换旧的
     */
    private volatile ScheduledFuture<?> onlineTimeTask;

    public ActiveImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void requestActivityShow(int flashType) {
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        // Without a logged-in user nothing is requested and nothing is reported back.
        if (userInfo == null) {
            Log.w(TAG, "requestActivityShow: 未登录 type=" + flashType);
            return;
        }
        if (flashType == FLASH_TYPE_LOGIN) {
            // 首次登录状态要在规则计算前记下，首次展示的规则才能生效
            checkFirstLogin(userInfo.getUserId(), () -> activityShow(flashType));
        } else {
            activityShow(flashType);
        }
    }

    /**
     * 服务端确认是该 appKey 的首次登录时，本地登录次数记为 1
     */
    private void checkFirstLogin(Integer userId, Runnable next) {
        SyCheckFirstLoginReq req = new SyCheckFirstLoginReq()
                .setAppKey(utilFactory.base().appKey())
                .setUserId(userId);
        utilFactory.http().sy().checkAppKeyFirstLogin(req).enqueue(new EntityCallback<SyResp<SyCheckFirstLoginResp>>() {
            @Override
            public void onResponse(SyResp<SyCheckFirstLoginResp> body) {
                SyCheckFirstLoginResp resp = body.getContent();
                // Integer.valueOf(1).equals avoids unboxing, so a null isFirstLogin counts as not
                // first. Example: ret 1, isFirstLogin 1 gives true; ret 1, isFirstLogin 0 or null
                // gives false.
                boolean first = body.getRet() == 1 && resp != null && Integer.valueOf(1).equals(resp.getIsFirstLogin());
                Log.i(TAG, "checkFirstLogin: userId=" + userId + " first=" + first);
                if (first) {
                    UserLoginManager.resetFirstLoginStatus(String.valueOf(userId));
                    UserLoginManager.markUserAsLoggedIn(String.valueOf(userId));
                }
                // next runs on both success and failure, so a failed check only skips the reset,
                // never the splash request.
                next.run();
            }

            @Override
            public void onFailure(Call<SyResp<SyCheckFirstLoginResp>> call, Throwable t) {
                super.onFailure(call, t);
                next.run();
            }
        });
    }

    private void activityShow(int flashType) {
        // Read again because this may run after an asynchronous step, when the user may have
        // logged out.
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        if (userInfo == null) {
            return;
        }
        // roleId is sent as null when no role has been reported yet.
        RoleMessage roleMessage = SyGlobalUtils.event().getRoleMessage();
        SyActivityShowReq req = new SyActivityShowReq()
                .setAppKey(utilFactory.base().appKey())
                .setUserId(userInfo.getUserId())
                .setRoleId(roleMessage == null ? null : roleMessage.getRoleId())
                .setType(flashType);
        utilFactory.http().sy().activityShow(req).enqueue(new EntityCallback<SyResp<SyActivityShowResp>>() {
            @Override
            public void onResponse(SyResp<SyActivityShowResp> body) {
                SyActivityShowResp resp = body.getContent();
                // 请求期间退出或切换了账号，规则不再适用
                if (!userInfo.getUserId().equals(utilFactory.config().getUserId())) {
                    return;
                }
                // A failed or empty reply is logged and dropped; no retry.
                if (body.getRet() != 1 || resp == null) {
                    Log.w(TAG, "activityShow: type=" + flashType + " ret=" + body.getRet() + " " + body.getMsg());
                    return;
                }
                // The activity is passed as returned, with no null check here.
                Activity activity = utilFactory.activity().getCurrentValidActivity();
                FlashRuleProcessor.getInstance().processFlashRule(resp, activity, utilFactory, flashType);
            }
        });
    }

    /**
     * 规则要求的在线时长未到：到 target_online_time 时按同一场景重新请求规则
     */
    @Override
    public void checkOnLineTime(SyActivityShowResp resp) {
        Integer target = resp.getTargetOnlineTime();
        Integer userId = utilFactory.config().getUserId();
        if (target == null || userId == null) {
            return;
        }
        // target is in epoch seconds, matching currentTimeMillis()/1000. Example: target 1000100
        // at now 1000000 gives a 100 s delay.
        long delay = target - System.currentTimeMillis() / 1000;
        // When the time has already passed, nothing is scheduled and any earlier task stays as it
        // was.
        if (delay <= 0) {
            Log.d(TAG, "checkOnLineTime: 已到指定时间 target=" + target);
            return;
        }
        // The scene is captured now, so a later change to mFlashType does not change what the
        // re-request asks for.
        int flashType = FlashRuleProcessor.mFlashType;
        // cancel(false) stops a task that has not started but does not interrupt one already
        // running.
        ScheduledFuture<?> previous = onlineTimeTask;
        if (previous != null) {
            previous.cancel(false);
        }
        Log.i(TAG, "checkOnLineTime: " + delay + " 秒后重新请求 type=" + flashType);
        // The delay runs on the scheduled executor; the request itself is posted to
        // SyHandler.getUi().
        onlineTimeTask = utilFactory.async().getScheduled().schedule(() -> SyHandler.getUi().post(() -> {
            // 期间退出或切换了账号则不再请求
            if (userId.equals(utilFactory.config().getUserId())) {
                activityShow(flashType);
            }
        }), delay, TimeUnit.SECONDS);
    }

    /**
     * 最近一次展示的闪屏 id（FlashRecordManager 按场景与用户记录）
     */
    @Override
    public List<String> getShowFlashIds() {
        // Example: scene 12 and user 5 give "12_5_" followed by the constant. With no user the key
        // holds "null".
        String key = FlashRuleProcessor.mFlashType + "_" + utilFactory.config().getUserId() + "_"
                + FlashRecordManager.SY_ACTIVE_YY527_NEW_FLASH_ID_SET_KEY;
        String json = utilFactory.activity().sp(FLASH_SP).getString(key, null);
        // A missing or empty entry yields a new empty list, never null.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // Arrays.asList is fixed-size, so it is wrapped in an ArrayList the caller can change.
        return new ArrayList<>(Arrays.asList(utilFactory.gson().from(json, String[].class)));
    }

    @Override
    public void setAlreadyShowFlashId(String flashIds) {
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        // Nothing is sent without a user or with no ids.
        if (userInfo == null || TextUtils.isEmpty(flashIds)) {
            return;
        }
        RoleMessage roleMessage = SyGlobalUtils.event().getRoleMessage();
        SyReportActivityShowReq req = new SyReportActivityShowReq()
                .setAppKey(utilFactory.base().appKey())
                .setUserId(userInfo.getUserId())
                .setRoleId(roleMessage == null ? null : roleMessage.getRoleId())
                .setFlashIds(flashIds)
                .setType(FlashRuleProcessor.mFlashType);
        // Only success is logged; a failure gets just EntityCallback's default handling.
        utilFactory.http().sy().reportActivityShow(req).enqueue(new EntityCallback<ResponseBody>() {
            @Override
            public void onResponse(ResponseBody body) {
                Log.d(TAG, "setAlreadyShowFlashId: 已上报 " + flashIds);
            }
        });
    }
}
