package com.talrelor.deepguard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.talrelor.deepguard.callback.GetTokenCallback;
import com.talrelor.deepguard.callback.InitCallback;
import com.talrelor.deepguard.factory.NativeBridge;
import com.talrelor.deepguard.hook.HookListener;
import com.talrelor.deepguard.hook.PreDrawHook;
import com.talrelor.deepguard.mobsec.WatchMan;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 反作弊 SDK 对外入口。All static calls go through one NativeBridge instance.
 */
public final class NsDeepGuard {
    private static final String TAG = "NsDeepGuard";

    private static final NativeBridge bridge = new NativeBridge();

    private static final AtomicBoolean hookInstalled = new AtomicBoolean(false);

    /**
     * 无障碍消息监听: what 1-4 of the window's accessibility controller (an accessibility service
     * acting on or searching the window) are logged with the activity's name as the tag.
     */
    private static final HookListener hookListener =
            (tag, what) -> Log.w(TAG, "accessibility message what=" + what + " window=" + tag);

    private NsDeepGuard() {
    }

    /**
     * 初始化SDK。The result (200, or 400 when already initialised) arrives through callback.
     *
     * @param context   application context
     * @param productId 产品id
     * @param callback  初始化结果回调, may be null
     * @param config    初始化配置
     */
    public static void init(Context context, String productId, InitCallback callback, NsDeepGuardConfig config) {
        installHook(context);
        bridge.init(context, productId, callback, config);
    }

    /**
     * Once per process: each activity that comes to the front (the current activity) gets a
     * PreDrawHook on its window, which wraps the window's accessibility handler on its next draw.
     */
    private static void installHook(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (!(app instanceof Application) || !hookInstalled.compareAndSet(false, true)) {
            return;
        }
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                Window window = activity.getWindow();
                if (window != null) {
                    window.getDecorView().getViewTreeObserver()
                            .addOnPreDrawListener(new PreDrawHook(window, activity.getClass().getName(), hookListener));
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 异步获取token。The callback runs on the main thread, except for a null businessId, which
     * is answered at once on the caller's thread (see WatchMan.getTokenAsync).
     *
     * @param timeout    毫秒, outside [100, 10000] it becomes 3000
     * @param businessId 业务id
     * @param callback   结果回调, must not be null
     */
    public static void getTokenAsync(int timeout, String businessId, GetTokenCallback callback) {
        WatchMan.getInstance().getTokenAsync(bridge, timeout, businessId, callback);
    }

    /**
     * 设置角色信息. Arguments go positionally to NativeBridge.registerApp, the only bridge
     * call of this shape (five strings, an int, a string).
     *
     * @return the native result
     */
    public static int setRoleInfo(String businessId, String roleId, String roleName, String userId,
                                  String serverName, int serverId, String customData) {
        return bridge.registerApp(businessId, roleId, roleName, userId, serverName, serverId, customData);
    }

    /**
     * 退出登录或账号注销时调用; releases the native state, so a later init answers 200 again.
     */
    public static void logOut() {
        bridge.release();
    }

    /**
     * Native control call. WatchMan uses request 8 to build the device-info string it sends
     * instead of a token on failure ("301") or timeout ("302|timeout").
     */
    public static String ioctl(int request, String data) {
        return bridge.getConfigString(request, data);
    }
}
