/*
 * Keeps an ordered pool of at most four API hosts in SharedPreferences and rotates through it when
 * a host fails. initHosts seeds the pool once from the host list of a HostConfig built over
 * BuildConfig.HOST_CONFIG. After that, getHost returns the head entry, reportFailedAndGetNext
 * moves a failing host to the tail, and addNewHost slots a host in right behind the head. getHost,
 * reportFailedAndGetNext, addNewHost and getAllHosts load the comma-joined string through
 * getHostListFromCache and work on a fresh list, while holding one static read/write lock. When
 * the pool is empty, they fall back to the formatted getNewHost value of the same HostConfig.
 */
package com.torritor.fx.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.fx.sdk.core.BuildConfig;
import com.torritor.fx.sdk.core.entity.HostConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * 域名候选池工具类
 * <p>
 * <p>本类管理多个域名候选，支持失败重试机制：
 * <ul>
 *     <li>自动缓存所有可用的域名</li>
 *     <li>初始化时按 BuildConfig 中配置的顺序取前几个域名，第一个作为主域名</li>
 *     <li>获取主机时返回当前使用的域名</li>
 *     <li>失败上报时将失败域名排到末尾，并返回下一个可用域名</li>
 *     <li>手动添加的新域名插入到位置 1 作为备用域名</li>
 * </ul>
 *
 */
@SuppressWarnings("ALL")
public class HostUtil {

    /**
     * SharedPreferences 文件名
     */
    private static final String PREF_NAME = "fx_host_cache_sp";

    /**
     * 存储域名列表的键（逗号分隔，最大 4 个）
     */
    private static final String KEY_HOST_LIST = "fx_host_list";

    /**
     * 域名列表的最大容量（包含主域名）
     */
    private static final int MAX_HOST_COUNT = 4;

    /**
     * 域名分隔符
     */
    private static final String HOST_SEPARATOR = ",";

    /**
     * 用于匹配域名末尾多余斜杠的正则表达式
     */
    private static final Pattern TRAILING_SLASHES = Pattern.compile("/+$");

    /**
     * 日志标签
     */
    private static final String TAG = "fx-hostUtil";

    /**
     * 保护缓存读写的读写锁
     */
    private static final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    /**
     * One static lock pair orders the cache reads and writes within this process. getHost and
     * getAllHosts can read at the same time. initHosts, reportFailedAndGetNext, addNewHost and
     * clearHosts take the write lock, so one reorder cannot interleave with another edit.
     */
    private static final ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock();
    private static final ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();

    /**
     * 初始化域名候选池
     * <p>
     * 从 BuildConfig 中读取域名列表，第一个作为主域名，其余作为备用域名
     * 如果缓存中已有域名列表，则跳过初始化以避免覆盖手动设置的数据
     * 确保不超过最大容量
     *
     * @param context Android 上下文对象
     */
    public static void initHosts(Context context) {
        if (context == null) {
            Log.e(TAG, "initHosts: context is null");
            return;
        }

        // The lock is taken before the contains check, so two concurrent initHosts calls cannot
        // both see an absent key and both seed the pool.
        writeLock.lock();
        try {
            SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);

            // 如果缓存中已有域名列表，跳过初始化以避免覆盖
            if (sp.contains(KEY_HOST_LIST)) {
                // Returning here keeps any stored value on later calls, including one reordered by
                // reportFailedAndGetNext or changed by addNewHost. Only clearHosts removes the key
                // and lets the pool be seeded again.
                Log.i(TAG, "Hosts already initialized from cache.");
                return;
            }

            // 从 BuildConfig 解析域名列表
            List<String> defaultHosts = getHostListFormat(new HostConfig(BuildConfig.HOST_CONFIG).getHostList());
            // An empty config list leaves the key absent, so a later initHosts call tries again
            // and getHost falls back to the default host in the meantime.
            if (defaultHosts.isEmpty()) {
                Log.e(TAG, "initHosts: defaultHosts is empty");
                return;
            }

            List<String> validHosts = new ArrayList<>();

            // 限制最多 4 个域名（包含主域名）
            int maxCount = Math.min(defaultHosts.size(), MAX_HOST_COUNT);
            // Only the first MAX_HOST_COUNT entries are kept, in config order. With six configured
            // hosts, entries 0 to 3 are stored and entry 0 becomes the current host.
            for (int i = 0; i < maxCount; i++) {
                String domain = defaultHosts.get(i);
                if (!TextUtils.isEmpty(domain)) {
                    validHosts.add(domain);
                }
            }

            // 保存初始域名列表到缓存（逗号分隔，由 saveHostListToCache 处理）
            saveHostListToCache(context, validHosts);

            Log.i(TAG, "Initialized hosts from BuildConfig, saved " + validHosts.size() + " hosts.");
        } catch (Exception e) {
            Log.e(TAG, "initHosts error: " + e.getMessage());
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * 获取当前使用的域名
     * <p>
     * 返回缓存列表中的第一个域名
     * 失败上报后自动切换到列表中的下一个域名
     *
     * @param context Android 上下文对象
     * @return 返回当前使用的域名，如果列表为空返回 BuildConfig 中的默认域名
     */
    public static String getHost(Context context) {
        if (context == null) {
            Log.e(TAG, "getHost: context is null");
            return "";
        }

        readLock.lock();
        try {
            List<String> hostList = getHostListFromCache(context);
            if (hostList.isEmpty()) {
                Log.w(TAG, "Host list is empty. Did you call initHosts()?");
                // This covers a pool that was never seeded, was seeded from an empty config, or
                // was cleared. The fallback is returned but not written to the cache.
                return getDefaultHostFromBuildConfig();
            }
            // The head of the list is the current host. It changes only when
            // reportFailedAndGetNext or addNewHost rewrites the stored order.
            return hostList.get(0);
        } catch (Exception e) {
            Log.e(TAG, "getHost error: " + e.getMessage());
            return getDefaultHostFromBuildConfig();
        } finally {
            readLock.unlock();
        }
    }

    /**
     * 上报失败的域名并获取下一个可用的域名
     * <p>
     * <ul>
     *     <li>将失败的域名排到列表末尾（实现降级策略）</li>
     *     <li>返回列表中的下一个可用域名作为新的当前域名</li>
     * </ul>
     *
     * @param context    Android 上下文对象
     * @param failedHost 失败的域名
     * @return 返回下一个可用的域名，如果列表为空返回 BuildConfig 中的默认域名
     */
    public static String reportFailedAndGetNext(Context context, String failedHost) {
        if (context == null) {
            Log.e(TAG, "reportFailedAndGetNext: context is null");
            return null;
        }
        if (TextUtils.isEmpty(failedHost)) {
            Log.e(TAG, "reportFailedAndGetNext: failedHost is empty");
            // An empty failedHost changes nothing and returns the current head through getHost,
            // which takes the read lock itself.
            return getHost(context);
        }

        writeLock.lock();
        try {
            String formattedFailedHost = formatHostEnd(failedHost);
            List<String> hostList = getHostListFromCache(context);

            if (hostList.isEmpty()) {
                Log.w(TAG, "reportFailedAndGetNext: host list is empty.");
                return getDefaultHostFromBuildConfig();
            }

            // 尝试移除该域名（如果存在）
            if (hostList.remove(formattedFailedHost)) {
                // 如果成功移除，说明该域名在列表中，将其添加到末尾
                hostList.add(formattedFailedHost);
                // With [A, B, C] and A failing, the list becomes [B, C, A] and B is returned. With
                // B failing, it becomes [A, C, B] and A is still returned, because the head did
                // not fail.
                saveHostListToCache(context, hostList);
            } else {
                // A host that is not in the pool leaves the order untouched and nothing is saved,
                // so the unchanged head is returned.
                Log.w(TAG, "reportFailedAndGetNext: failed host not in list: " + formattedFailedHost);
            }

            // 返回当前域名列表中的第一个域名作为下一个要使用的域名
            String nextHost;
            if (hostList.isEmpty()) {
                nextHost = getDefaultHostFromBuildConfig();
            } else {
                nextHost = hostList.get(0);
            }
            return nextHost;
        } catch (Exception e) {
            Log.e(TAG, "reportFailedAndGetNext error: " + e.getMessage());
            return getDefaultHostFromBuildConfig();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * 手动添加新域名（作为备用域名）
     * <p>
     * <ul>
     *     <li>已是当前域名时不做处理</li>
     *     <li>添加到缓存的指定位置（位置 1，作为备用；列表为空时为位置 0）</li>
     *     <li>超出最大容量时移除末尾的域名</li>
     * </ul>
     *
     * @param context Android 上下文对象
     * @param newHost 新添加的域名
     */
    public static void addNewHost(Context context, String newHost) {
        if (context == null) {
            Log.e(TAG, "addNewHost: context is null");
            return;
        }
        if (TextUtils.isEmpty(newHost)) {
            Log.e(TAG, "addNewHost: newHost is empty");
            return;
        }

        writeLock.lock();
        try {
            // The new host is normalized so it is compared with, and stored like, the existing
            // entries.
            String formattedNewHost = formatHostEnd(newHost);

            // 获取当前域名列表以检查新域名是否已存在
            List<String> hostList = getHostListFromCache(context);

            // 检查新域名是否已在当前列表中
            int existingIndex = hostList.indexOf(formattedNewHost);

            // Re-adding the current head does nothing and writes nothing.
            if (existingIndex == 0) {
                return;
            }

            // 如果域名已存在但不在位置 0，移除它
            if (existingIndex > 0) {
                // An existing entry elsewhere is removed first, so the host is moved rather than
                // duplicated. For example, [A, B, C, D] with C added becomes [A, B, D] and then
                // [A, C, B, D].
                hostList.remove(existingIndex);
            }

            // 将新域名直接插入到位置 1（作为备用）
            int insertPosition = hostList.isEmpty() ? 0 : 1;
            // Position 1 keeps the head in use and makes the new host the next candidate after a
            // failure. On an empty pool the new host becomes the head.
            hostList.add(insertPosition, formattedNewHost);

            // 限制列表不超过最大容量
            while (hostList.size() > MAX_HOST_COUNT) {
                // Overflow drops entries from the tail, where hosts pushed back by failures sit.
                // For example, [A, B, C, D] with E added becomes [A, E, B, C, D] and then [A, E,
                // B, C].
                hostList.remove(hostList.size() - 1);
            }

            // 保存更新后的列表
            saveHostListToCache(context, hostList);
        } catch (Exception e) {
            Log.e(TAG, "addNewHost error: " + e.getMessage());
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * 获取所有缓存的域名（用于调试或分析）
     *
     * @param context Android 上下文对象
     * @return 返回域名列表
     */
    public static List<String> getAllHosts(Context context) {
        if (context == null) {
            Log.e(TAG, "getAllHosts: context is null");
            return new ArrayList<>();
        }

        readLock.lock();
        try {
            List<String> hosts = getHostListFromCache(context);
            // An empty pool yields a one-element list holding the default host, or an empty list
            // when no default is configured.
            if (hosts.isEmpty()) {
                Log.w(TAG, "getAllHosts: host list is empty. Returning default host from build config.");
                List<String> defaultHosts = new ArrayList<>();
                String defaultHost = getDefaultHostFromBuildConfig();
                if (!TextUtils.isEmpty(defaultHost)) {
                    defaultHosts.add(defaultHost);
                }
                return defaultHosts;
            }
            return new ArrayList<>(hosts); // 返回副本，防止外部修改
        } catch (Exception e) {
            Log.e(TAG, "getAllHosts error: " + e.getMessage());
            return new ArrayList<>();
        } finally {
            readLock.unlock();
        }
    }

    /**
     * 清空所有缓存的域名
     *
     * @param context Android 上下文对象
     */
    public static void clearHosts(Context context) {
        if (context == null) {
            Log.e(TAG, "clearHosts: context is null");
            return;
        }

        writeLock.lock();
        try {
            SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
            // Removing the key, rather than storing an empty string, makes the contains check in
            // initHosts false, so the next initHosts call seeds the pool again.
            sp.edit().remove(KEY_HOST_LIST).apply();
        } catch (Exception e) {
            Log.e(TAG, "clearHosts error: " + e.getMessage());
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * 从缓存中获取域名列表
     * <p>
     * 按插入顺序保存在 SharedPreferences 中，这里直接按分隔符分割
     *
     * @param context Android 上下文对象
     * @return 返回保存的域名列表
     */
    private static List<String> getHostListFromCache(Context context) {
        List<String> hostList = new ArrayList<>();
        try {
            SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
            // A missing key reads as "", which gives an empty list.
            String hostListString = sp.getString(KEY_HOST_LIST, "");
            if (!TextUtils.isEmpty(hostListString)) {
                // String.split drops trailing empty pieces and removeIf drops inner ones, so
                // "A,,B," yields [A, B]. Entries are not trimmed or reformatted here, because
                // every stored entry already went through formatHostEnd.
                hostList.addAll(Arrays.asList(hostListString.split(HOST_SEPARATOR)));
                hostList.removeIf(String::isEmpty);
            }
        } catch (Exception e) {
            Log.e(TAG, "getHostListFromCache error: " + e.getMessage());
        }
        return hostList;
    }

    /**
     * 将域名列表保存到缓存中
     * <p>
     * 使用逗号分隔保存
     *
     * @param context  Android 上下文对象
     * @param hostList 要保存的域名列表
     */
    private static void saveHostListToCache(Context context, List<String> hostList) {
        if (context == null || hostList == null) {
            Log.e(TAG, "saveHostListToCache: context or hostList is null");
            return;
        }

        try {
            SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
            // Hosts are joined with a bare comma, which is the inverse of the split in
            // getHostListFromCache as long as no host contains a comma.
            String joined = TextUtils.join(HOST_SEPARATOR, hostList);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a getHost call right after this already sees the new order.
            sp.edit().putString(KEY_HOST_LIST, joined).apply();
            Log.d(TAG, "Saved host list to cache");
        } catch (Exception e) {
            Log.e(TAG, "saveHostListToCache error: " + e.getMessage());
        }
    }

    /**
     * 去除域名末尾的斜杠
     * <p>
     * 用于标准化域名格式，便于进行域名比较和存储
     *
     * @param host 需要格式化的域名
     * @return 返回没有末尾斜杠的域名，空值返回空字符串
     */
    private static String formatHostEnd(String host) {
        // Null or empty input returns "", which getHostListFormat then filters out.
        if (TextUtils.isEmpty(host)) return "";
        return TRAILING_SLASHES.matcher(host.trim()).replaceAll("");
    }

    /**
     * Return a cleaned list of host URLs from a comma-separated string.
     *
     * @param hosts comma-separated host URLs
     * @return cleaned list of host strings (trailing slashes removed, empty entries dropped)
     */
    public static List<String> getHostListFormat(String hosts) {
        if (TextUtils.isEmpty(hosts)) {
            return new ArrayList<>();
        }
        return Arrays.stream(hosts.split(HOST_SEPARATOR))
                .map(HostUtil::formatHostEnd)
                .filter(host -> !TextUtils.isEmpty(host))
                .collect(Collectors.toList());
    }

    /**
     * 从 BuildConfig 中获取默认域名
     *
     * @return 返回格式化后的默认域名，获取失败返回空字符串
     */
    private static String getDefaultHostFromBuildConfig() {
        try {
            // The fallback comes from getNewHost of the same HostConfig, not from the first entry
            // of its host list.
            String newHost = new HostConfig(BuildConfig.HOST_CONFIG).getNewHost();
            if (!TextUtils.isEmpty(newHost)) {
                return formatHostEnd(newHost);
            }
        } catch (Exception e) {
            Log.e(TAG, "getDefaultHostFromBuildConfig error: " + e.getMessage());
        }
        // "" is also returned when building or reading the HostConfig throws, and getHost and
        // reportFailedAndGetNext then pass "" on to their callers.
        return "";
    }
}
