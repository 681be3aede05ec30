package com.talrelor.deepguard;

import android.content.Context;

import com.talrelor.deepguard.callback.GetTokenCallback;
import com.talrelor.deepguard.callback.InitCallback;
import com.talrelor.deepguard.factory.NativeBridge;
import com.talrelor.deepguard.mobsec.WatchMan;

/**
 * 反作弊 SDK 对外入口。All static calls go through one NativeBridge instance.
 */
public final class NsDeepGuard {
    private static final String TAG = "NsDeepGuard";

    private static final NativeBridge bridge = new NativeBridge();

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
        bridge.init(context, productId, callback, config);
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
