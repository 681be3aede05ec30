package com.torritor.fx.sdk.core.api;

import android.content.Context;
import android.util.Log;

import com.torritor.fx.sdk.core.utils.HostUtil;

import java.util.List;

import retrofit2.Call;

/**
 * API 管理类，实现单例模式。
 * 该类负责管理与API相关的操作，包括获取API实例、处理补偿请求，并通过回调机制返回请求结果。
 */
public class ApiManager {
    private static final String TAG = "fx-ApiManager"; // 用于日志记录的标签
    private final Context context; // 上下文对象，用于获取应用上下文
    private static volatile ApiManager instance; // 单例实例

    private RequestCallback<AccessVersionResp> mCallback; // 请求回调对象

    // 调试模式标志
    private boolean isDebug = false;

    /**
     * 私有构造函数，防止外部直接实例化该类。
     *
     * @param context   上下文对象，用于获取上下文信息。
     * @param callback  请求回调对象，用于处理请求完成后的回调。
     */
    private ApiManager(Context context, RequestCallback<AccessVersionResp> callback) {
        // The application context is kept because the instance lives in a static field and must
        // not hold an Activity.
        this.context = context.getApplicationContext(); // 保存上下文
        this.mCallback = callback; // 保存回调对象
        HostUtil.initHosts(context);
    }

    /**
     * 获取 ApiManager 的单例实例。如果实例尚未创建，则创建一个新的实例。
     *
     * @param context   上下文对象，用于获取上下文信息。
     * @param callback  请求回调对象，用于处理请求完成后的回调。
     * @return 返回 ApiManager 的单例实例。
     */
    public static ApiManager getInstance(Context context, RequestCallback<AccessVersionResp> callback) {
        // 双重检查锁定模式，确保线程安全
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    // The constructor runs only once, so the context from later calls is ignored
                    // and the host list is initialised once.
                    instance = new ApiManager(context, callback);
                }
            }
        } else {
            // Each later call replaces the callback, and callbacks read mCallback when a response
            // arrives, so results of requests already in flight go to the newest callback.
            instance.mCallback = callback; // 更新回调对象
        }
        return instance; // 返回单例实例
    }

    /**
     * 发送补偿请求，通过游戏ID、IP、时间戳和签名与服务器进行交互。
     *
     * @param gameId    游戏ID，用于标识特定游戏。
     * @param ip        用户IP地址。
     * @param timestamp 请求时间戳。
     * @param sign      请求签名。
     */
    public void compensateRequest(String gameId, String ip, String timestamp, String sign) {
        List<String> hosts = HostUtil.getAllHosts(this.context);

        // On an empty or null list nothing is sent and the callback is never called.
        if (hosts == null || hosts.isEmpty()) {
            Log.e(TAG, "compensateRequest: host list is empty");
            return;
        }

        // 开始尝试请求第一个域名
        attemptRequestWithHosts(hosts, gameId, ip, timestamp, sign, 0, 0);
    }

    /**
     * 尝试使用提供的域名列表进行请求。
     *
     * @param hosts     域名列表，包含多个API服务器地址。
     * @param gameId    游戏ID。
     * @param ip        用户IP地址。
     * @param timestamp 请求时间戳。
     * @param sign      请求签名。
     * @param hostIndex 当前使用的主机索引。
     * @param retryCount 当前主机的重试次数。
     */
    private void attemptRequestWithHosts(List<String> hosts, String gameId, String ip, String timestamp, String sign, int hostIndex, int retryCount) {
        // With 3 hosts this is reached after 6 short-timeout attempts (2 per host), followed by
        // one final request to the first host, 7 requests in all.
        if (hostIndex >= hosts.size()) {
            // 所有域名都尝试失败了，使用第一个域名以默认超时发起最后一次请求
            attemptDefaultTimeoutRequest(hosts.get(0), gameId, ip, timestamp, sign);
            return;
        }

        String host = hosts.get(hostIndex);
        // Per-host attempts use createWithTimeout; only the final request uses create.
        Api api = Api.createWithTimeout(host);

        if(isDebug)
            Log.w(TAG, "attemptRequestWithHosts host:" + host);

        api.accessVersion(gameId, ip, timestamp, sign, "android").enqueue(new EntityCallback<Resp<AccessVersionResp>>() {
            @Override
            public void onResponse(Call<Resp<AccessVersionResp>> call, Resp<AccessVersionResp> resp) throws Exception {
                // 请求成功，调用回调对象的onResponse方法
                mCallback.onResponse(call, resp);
            }

            @Override
            public void onFailure(Call<Resp<AccessVersionResp>> call, Throwable t) {
                // 记录错误日志，指示当前域名请求失败
                if(isDebug)
                    Log.w(TAG, "attemptRequestWithHosts onFailure:" + host + " retryCount:" + retryCount);

                // Failures here are not passed to mCallback; only the final request's failure
                // reaches onFailure.
                handleShortTimeoutFailure(hosts, gameId, ip, timestamp, sign, hostIndex, retryCount, host);
            }
        });
    }

    /**
     * 使用默认超时时间进行最终请求。
     *
     * @param host      API服务器地址。
     * @param gameId    游戏ID。
     * @param ip        用户IP地址。
     * @param timestamp 请求时间戳。
     * @param sign      请求签名。
     */
    private void attemptDefaultTimeoutRequest(String host, String gameId, String ip, String timestamp, String sign) {
        Api.create(host).accessVersion(gameId, ip, timestamp, sign, "android").enqueue(new EntityCallback<Resp<AccessVersionResp>>() {
            @Override
            public void onResponse(Call<Resp<AccessVersionResp>> call, Resp<AccessVersionResp> resp) throws Exception {
                // 请求成功，调用回调对象的onResponse方法
                mCallback.onResponse(call, resp);
            }

            @Override
            public void onFailure(Call<Resp<AccessVersionResp>> call, Throwable t) {
                // 调用回调对象的onFailure方法，传递异常信息
                mCallback.onFailure(call, t);

                // 记录错误日志，指示当前域名请求失败
                if(isDebug)
                    Log.w(TAG, "attemptDefaultTimeoutRequest onFailure:" + host);
            }
        });
    }

    /**
     * 处理短超时请求失败的情况。
     *
     * @param hosts     域名列表，包含多个API服务器地址。
     * @param gameId    游戏ID。
     * @param ip        用户IP地址。
     * @param timestamp 请求时间戳。
     * @param sign      请求签名。
     * @param hostIndex 当前使用的主机索引。
     * @param retryCount 当前主机的重试次数。
     * @param host      当前使用的API服务器地址。
     */
    private void handleShortTimeoutFailure(List<String> hosts, String gameId, String ip, String timestamp, String sign, int hostIndex, int retryCount, String host) {
        // retryCount of 0 means a first failure, so each host gets exactly two attempts.
        if (retryCount < 1) {
            // 第一次失败，重试一次当前域名
            attemptRequestWithHosts(hosts, gameId, ip, timestamp, sign, hostIndex, retryCount + 1);
        } else {
            // 如果重试一次还是失败，报告失败并获取下一个域名
            HostUtil.reportFailedAndGetNext(this.context, host);
            // 尝试下一个域名
            attemptRequestWithHosts(hosts, gameId, ip, timestamp, sign, hostIndex + 1, 0);
        }
    }
}
