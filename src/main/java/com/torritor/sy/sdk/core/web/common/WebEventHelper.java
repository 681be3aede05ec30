/*
 * Turns a web event type into a page launch. Calls for the same type are debounced to one per
 * second, using a shared map of per-type timestamps that tolerates concurrent callers. The code
 * then picks a live context, looks up the type's feature in the global prepare config and reads
 * its URL. Types 2 and 3 open the URL directly. Other types go through WebEventActivity.load,
 * which also reports the load status.
 */
package com.torritor.sy.sdk.core.web.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.http.entity.ClientPrepareConfigResp;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.web.common.entity.WebEventType;
import com.torritor.sy.sdk.core.web.third.LoadConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * WebEvent事件帮助类 负责校验和跳转 webView
 */
public class WebEventHelper {

    private static final String TAG = "sy-WebEventHelper";

    private static final long DEBOUNCE_INTERVAL = 1000L;

    /**
     * Last accepted trigger time for each event type, so one type's debounce never blocks another
     * type.
     */
    private static final ConcurrentHashMap<WebEventType, AtomicLong> sLastTriggerTimeMap
            = new ConcurrentHashMap<>();

    /**
     * 触发指定类型的页面跳转事件，无加载状态回调
     *
     * @param eventType 事件类型
     */
    public static void triggerEvent(WebEventType eventType) {
        // Without a context, only the current valid activity can be used.
        triggerEvent(null, eventType, null);
    }

    /**
     * 触发指定类型的页面跳转事件，使用提供的Context，无加载状态回调
     *
     * @param context   可用的上下文（优先使用当前Activity，其次使用此参数）
     * @param eventType 事件类型
     */
    public static void triggerEvent(Context context, WebEventType eventType) {
        triggerEvent(context, eventType, null);
    }

    /**
     * 触发指定类型的页面跳转事件，使用提供的Context
     *
     * @param context            可用的上下文（优先使用当前Activity，其次使用此参数）
     * @param eventType          事件类型
     * @param loadStatusListener 加载状态回调，可为null（type=2或3时不回调）
     */
    public static void triggerEvent(Context context, WebEventType eventType,
                                    CallbackListener<Boolean> loadStatusListener) {
        if (eventType == null) {
            Log.e(TAG, "triggerEvent: eventType is null");
            return;
        }

        // computeIfAbsent creates the counter atomically, so concurrent first calls share one
        // AtomicLong.
        AtomicLong lastTriggerTime =
                sLastTriggerTimeMap.computeIfAbsent(eventType, k -> new AtomicLong(0));

        long currentTime = System.currentTimeMillis();
        long lastTime = lastTriggerTime.get();

        // If the last call was at 5000 ms and this one at 5600 ms, the gap of 600 ms is under 1000
        // ms, so this call is skipped. Skipped calls do not move the timestamp.
        if (currentTime - lastTime < DEBOUNCE_INTERVAL) {
            Log.i(TAG, "triggerEvent: debounce for eventType = " + eventType + ", skip this call");
            return;
        }

        // When two threads both pass the check above, only the one whose compareAndSet succeeds
        // goes on. The time is recorded before the checks below, so a call that later fails still
        // blocks this type for one second.
        if (!lastTriggerTime.compareAndSet(lastTime, currentTime)) {
            Log.i(TAG, "triggerEvent: debounce CAS failed for eventType = "
                    + eventType + ", skip this call");
            return;
        }

        Activity currentActivity = SyGlobalUtils.syUtil().activity().getCurrentValidActivity();
        Context validContext = getValidContext(context, currentActivity);
        if (validContext == null) {
            Log.e(TAG, "triggerEvent: no valid context available");
            return;
        }

        Map<WebEventType, ClientPrepareConfigResp.Feature> webPrepareConfig =
                SyGlobalUtils.config().getWebPrepareConfig();

        ClientPrepareConfigResp.Feature feature = webPrepareConfig.get(eventType);

        if (feature == null) {
            Log.i(TAG, "triggerEvent: no config for eventType = " + eventType);
            return;
        }

        String url = feature.getValue();

        if (TextUtils.isEmpty(url)) {
            Log.i(TAG, "triggerEvent: url is empty for eventType = " + eventType);
            return;
        }

        int type = feature.getType();

        Log.i(TAG, "triggerEvent: eventType = "
                + eventType + ", type = " + type + ", url = " + url);

        // For these types, any loadStatusListener is never invoked.
        if (type == 2 || type == 3) {
            // type=2和3 直接跳转链接，不回调加载状态
            SyGlobalUtils.syUtil().activity().intentLoadUrl(url);
        } else {
            if (loadStatusListener != null) {
                WebEventActivity.load(validContext, new LoadConfig(url), loadStatusListener);
            } else {
                // An empty listener is passed so that this overload still posts its delayed load
                // check.
                WebEventActivity.load(validContext, new LoadConfig(url), loadingSuccess -> {
                });
            }
        }
    }

    /**
     * 获取有效的Context
     *
     * @param context         传入的上下文
     * @param currentActivity 当前Activity（可能为空）
     * @return 有效的Context，优先使用currentActivity，都不可用返回null
     */
    private static Context getValidContext(Context context, Activity currentActivity) {
        // The current activity wins when it is alive, and the passed context is used only as a
        // fallback.
        if (isValidActivity(currentActivity)) {
            return currentActivity;
        }

        if (context != null) {
            // A context that is not an Activity, such as the application context, is accepted as
            // it is; an Activity must still be alive.
            if (!(context instanceof Activity) || isValidActivity((Activity) context)) {
                return context;
            }
        }

        return null;
    }

    /**
     * 检查Activity是否有效（未销毁）
     *
     * @param activity 要检查的Activity
     * @return true表示Activity有效，false表示无效或已销毁
     */
    private static boolean isValidActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        // An activity counts as valid only when it is neither finishing nor destroyed.
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
