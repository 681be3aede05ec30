/*
 * Keeps a map of per-event web features in step with the server. The map is shared with the caller
 * through the constructor and mirrored in a SharedPreferences file keyed by event name.
 * startPolling fills the map from that file and then sends a request. Every response or network
 * failure schedules the next request on the shared scheduler after refreshSecond seconds, so the
 * requests form a chain with one queued task. A successful response can change that interval,
 * replaces matching entries, drops entries the server no longer lists and rewrites the file to
 * match. isPolling gates each step, so stopPolling ends the chain at its next check.
 */
package com.torritor.sy.sdk.core.config;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.ClientPrepareConfigReq;
import com.torritor.sy.sdk.core.http.entity.ClientPrepareConfigResp;
import com.torritor.sy.sdk.core.web.common.entity.WebEventType;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;

/**
 * 客户端配置轮询服务
 * 负责管理config_polling相关配置：
 * 1. 定时拉取配置接口（使用clientPrepareConfig）
 * 2. 缓存配置到SP，key为event，value为Feature的json
 * 3. 管理刷新间隔并移除过期配置
 */
public class ClientPrepareConfigPolling {

    private static final String TAG = "sy-config-polling";
    private static final String KEY_SP_WEB_COMMON_CONFIG = "sp_config_polling";
    /**
     * Used until a response supplies an interval of at least MIN_REFRESH_SECOND; 86400 seconds is
     * one day.
     */
    private static final int DEFAULT_REFRESH_SECOND = 60 * 60 * 24; // 24小时
    /**
     * Server intervals below this are ignored rather than clamped, so the previous interval stays
     * in force.
     */
    private static final int MIN_REFRESH_SECOND = 60; // 最小60秒，防止请求过于频繁

    private final UtilFactory utilFactory;
    /**
     * Passed in by the caller, so changes made here are visible to anyone holding the same map.
     * Writes come from cache loading and from network callbacks, which is why a concurrent map is
     * used.
     */
    private final ConcurrentHashMap<WebEventType, ClientPrepareConfigResp.Feature> webPrepareConfig;
    private final ScheduledExecutorService scheduledExecutorService;
    
    /**
     * Handle of the pending fetch. It is volatile so that a replacement made inside a request
     * callback is seen by stopPolling.
     */
    private volatile ScheduledFuture<?> scheduledFuture;

    private final AtomicBoolean isPolling = new AtomicBoolean(false);
    /**
     * Atomic because it is written while handling a response and read when scheduling.
     */
    private final AtomicInteger refreshSecond = new AtomicInteger(DEFAULT_REFRESH_SECOND);

    public ClientPrepareConfigPolling(UtilFactory utilFactory, ConcurrentHashMap<WebEventType, ClientPrepareConfigResp.Feature> webPrepareConfig) {
        this.utilFactory = utilFactory;
        this.webPrepareConfig = webPrepareConfig;
        // All fetches run on the scheduler supplied by the factory's async utility rather than on
        // a private executor.
        this.scheduledExecutorService = utilFactory.async().getScheduled();
    }

    /**
     * 开始轮询
     */
    public void startPolling() {
        Log.i(TAG, "startPolling");
        // compareAndSet lets only the first of several start calls load and fetch; later calls
        // only log until stopPolling clears the flag.
        if (isPolling.compareAndSet(false, true)) {
            // 首先加载本地缓存
            loadFromCache();
            // 然后尝试请求最新配置
            fetchConfig();
        } else {
            Log.d(TAG, "startPolling: 轮询已在运行中");
        }
    }

    /**
     * 内存配置为空时从缓存中加载配置（不发起网络请求）
     */
    public void loadFromCacheIfEmpty() {
        // A non-empty map is left alone, so this never overwrites newer server data with the
        // cached copy.
        if (webPrepareConfig.isEmpty()) {
            loadFromCache();
        }
    }

    /**
     * 从缓存中加载配置
     */
    private void loadFromCache() {
        try {
            // Keys are WebEventType names and values are Feature JSON, as written by
            // saveToCacheOverwrite; values that are not strings or are empty are skipped.
            Map<String, ?> allConfig = getConfigSp().getAll();
            if (allConfig == null || allConfig.isEmpty()) {
                Log.d(TAG, "loadFromCache: 缓存为空");
                return;
            }

            // 遍历缓存中的所有事件配置
            for (Map.Entry<String, ?> entry : allConfig.entrySet()) {
                String eventType = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String) {
                    String featureJson = (String) value;
                    if (!TextUtils.isEmpty(featureJson)) {
                        try {
                            // 验证事件类型是否有效
                            WebEventType webEventType = WebEventType.valueOf(eventType);
                            ClientPrepareConfigResp.Feature feature = 
                                    utilFactory.gson().from(featureJson, ClientPrepareConfigResp.Feature.class);
                            if (feature != null) {
                                webPrepareConfig.put(webEventType, feature);
                            }
                        } catch (IllegalArgumentException e) {
                            Log.e(TAG, "loadFromCache: Unknown event type: " + eventType);
                        } catch (Exception e) {
                            Log.e(TAG, "loadFromCache: 解析缓存失败: " + eventType + ", error: " + e.getMessage());
                        }
                    }
                }
            }

            Log.i(TAG, "loadFromCache: 从缓存加载了 " + webPrepareConfig.size() + " 条配置");
        } catch (Exception e) {
            Log.e(TAG, "loadFromCache: 加载缓存异常: " + e.getMessage());
        }
    }

    private SharedPreferences getConfigSp() {
        return SyGlobalUtils.syUtil().activity().sp(KEY_SP_WEB_COMMON_CONFIG);
    }

    /**
     * 停止轮询
     */
    public void stopPolling() {
        // Only a running instance cancels. The flag is cleared first, so a fetch already in
        // progress sees it and does not reschedule.
        if (isPolling.compareAndSet(true, false)) {
            Log.d(TAG, "stopPolling: 停止配置轮询");
            cancelScheduledTask();
        }
    }

    /**
     * 取消已调度的任务
     */
    private void cancelScheduledTask() {
        ScheduledFuture<?> future = this.scheduledFuture;
        // cancel(false) does not interrupt a fetch that is already running; that fetch stops
        // itself through its own isPolling check. A finished future is left in the field and
        // overwritten by the next schedule.
        if (future != null && !future.isDone()) {
            future.cancel(false);
            this.scheduledFuture = null;
        }
    }

    /**
     * 调度下次拉取任务
     *
     * @param delaySecond 延迟秒数
     */
    private void scheduleNextFetch(int delaySecond) {
        // If polling was stopped in the meantime, nothing is scheduled. Otherwise the earlier
        // pending fetch is cancelled before the new one is stored, so at most one task stays
        // queued.
        if (!isPolling.get()) {
            return; // 如果停止了轮询，不再调度
        }

        // 取消之前的任务
        cancelScheduledTask();

        // 调度新任务
        scheduledFuture = scheduledExecutorService.schedule(this::fetchConfig, delaySecond, TimeUnit.SECONDS);
        Log.d(TAG, "scheduleNextFetch: 下次刷新将在 " + delaySecond + " 秒后执行");
    }

    /**
     * 拉取配置
     */
    private void fetchConfig() {
        // The check is repeated because a scheduled run that had already started is not
        // interrupted by cancel.
        if (!isPolling.get()) {
            return; // 如果停止了轮询，不再执行
        }

        String appKey  = utilFactory.base().appKey();
        ClientPrepareConfigReq clientPrepareConfigReq = new ClientPrepareConfigReq();
        RoleMessage roleMessage = SyGlobalUtils.event().getRoleMessage();
        
        try {
            // The request needs a numeric app key. A non-numeric key throws NumberFormatException
            // and the method returns before sending; because only the callbacks schedule, no
            // further fetch is queued.
            clientPrepareConfigReq.setAppkey(Integer.parseInt(appKey));

            // user_id and role_id are optional and are set only when present.
            if (utilFactory.config().getUserId() != null) {
                clientPrepareConfigReq.setUser_id(utilFactory.config().getUserId());
            }
            if (roleMessage != null && roleMessage.getRoleId() != null) {
                clientPrepareConfigReq.setRole_id(roleMessage.getRoleId());
            }
        } catch (Exception e) {
            Log.e(TAG, "fetchConfig: 解析失败");
            return;
        }

        utilFactory.http().sy().clientPrepareConfig(clientPrepareConfigReq)
                .enqueue(new EntityCallback<SyResp<ClientPrepareConfigResp>>() {
                    @Override
                    public void onResponse(SyResp<ClientPrepareConfigResp> res) {
                        // The finally block reschedules even when processing throws, and also when
                        // ret is not 1 or the content is null. Only ret 1 with a body updates the
                        // configuration.
                        try {
                            if (res != null && res.getRet() == 1) {
                                ClientPrepareConfigResp body = res.getContent();
                                if (body != null) {
                                    processConfigResponse(body);
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "fetchConfig: onResponse: " + e.getMessage());
                        } finally {
                            // 无论成功失败都重新调度下次拉取
                            scheduleNextFetch(refreshSecond.get());
                        }
                    }

                    @Override
                    public void onFailure(Call<SyResp<ClientPrepareConfigResp>> call, Throwable t) {
                        // Network failures reuse the current interval, so a retry waits the full
                        // refresh period.
                        super.onFailure(call, t);
                        Log.e(TAG, "fetchConfig onFailure: " + t.getMessage());
                        // 即使失败也重新调度下次拉取
                        scheduleNextFetch(refreshSecond.get());
                    }
                });
    }

    /**
     * 处理配置响应
     *
     * @param response 配置响应
     */
    private void processConfigResponse(ClientPrepareConfigResp response) {
        // 更新刷新间隔
        int newRefreshSecond = response.getRefreshSecond();
        // Example: a response of 30 leaves the interval at its previous value, such as 86400,
        // while a response of 120 makes the next fetch run 120 seconds later.
        if (newRefreshSecond >= MIN_REFRESH_SECOND) {
            refreshSecond.set(newRefreshSecond);
            Log.d(TAG, "processConfigResponse: 更新刷新间隔为 " + newRefreshSecond + " 秒");
        }

        // 处理服务端返回的配置
        Set<String> validEventTypes = new HashSet<>();
        // validEventTypes collects only events that map to a WebEventType. Unknown events are
        // logged and ignored, so they enter neither the map nor the cache.
        if (response.getFeatures() != null) {
            response.getFeatures().forEach(feature -> {
                try {
                    WebEventType webEventType = WebEventType.valueOf(feature.getEvent());
                    webPrepareConfig.put(webEventType, feature);
                    validEventTypes.add(webEventType.name());
                } catch (Exception e) {
                    Log.e(TAG, "Unknown event type: " + feature.getEvent());
                }
            });
        }

        // 移除内存中过期的配置
        Set<WebEventType> toRemove = new HashSet<>();
        // Removals are collected first and applied after the loop. Example: the map holds A and C
        // and the response lists A and B, so B is added, A is replaced and C is removed. A null
        // feature list empties the map.
        for (WebEventType eventType : webPrepareConfig.keySet()) {
            if (!validEventTypes.contains(eventType.name())) {
                toRemove.add(eventType);
            }
        }
        for (WebEventType eventType : toRemove) {
            webPrepareConfig.remove(eventType);
            Log.d(TAG, "processConfigResponse: 移除内存中过期配置: " + eventType.name());
        }

        // 更新SP缓存（覆盖模式）
        saveToCacheOverwrite(validEventTypes);

        Log.i(TAG, "processConfigResponse: 配置更新完成，共 " + webPrepareConfig.size() + " 条配置");
    }

    /**
     * 保存配置到缓存（覆盖模式）
     * 先清空所有旧数据，然后保存新数据
     *
     * @param validEventTypes 有效的事件类型集合
     */
    private void saveToCacheOverwrite(Set<String> validEventTypes) {
        try {
            // Clearing and writing in one editor leaves the file holding exactly the valid events;
            // apply writes it asynchronously.
            SharedPreferences sp = getConfigSp();
            SharedPreferences.Editor editor = sp.edit();
            
            // 先清空所有旧数据，实现覆盖更新
            editor.clear();

            // 只保存有效的事件配置
            for (String event : validEventTypes) {
                try {
                    // Values are read back from the shared map after the removal pass; an event
                    // whose entry is null at this point is not written.
                    WebEventType webEventType = WebEventType.valueOf(event);
                    ClientPrepareConfigResp.Feature feature = webPrepareConfig.get(webEventType);
                    if (feature != null) {
                        editor.putString(event, utilFactory.gson().toJson(feature));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "saveToCacheOverwrite: 保存配置失败: " + event + ", error: " + e.getMessage());
                }
            }

            editor.apply();
            Log.d(TAG, "saveToCacheOverwrite: 缓存覆盖更新完成，共 " + validEventTypes.size() + " 条配置");
        } catch (Exception e) {
            Log.e(TAG, "saveToCacheOverwrite: 保存缓存异常: " + e.getMessage());
        }
    }

    /**
     * 获取当前刷新间隔（秒）
     *
     * @return 刷新间隔
     */
    public int getRefreshSecond() {
        return refreshSecond.get();
    }

    /**
     * 判断是否正在轮询
     *
     * @return true表示正在轮询
     */
    public boolean isPolling() {
        return isPolling.get();
    }

}
