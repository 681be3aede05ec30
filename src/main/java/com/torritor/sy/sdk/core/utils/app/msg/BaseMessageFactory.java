/*
 * Supplies app and device details from manifest meta-data, the package manager, network interfaces
 * and the global SharedPreferences, and hands out the OAID. syncOAID queues callbacks while the
 * OAID is unknown and asks the custom OAID plugin at most once. setOaid stores a value and
 * releases the queue. setOaidParams passes server parameters to the plugin and ends the wait when
 * no plugin can answer.
 */
package com.torritor.sy.sdk.core.utils.app.msg;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.torritor.sy.sdk.core.BuildConfig;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.listener.RequestOAIDCallback;
import com.torritor.sy.sdk.core.plugin.custom.oaid.CustomOaid;
import com.torritor.sy.sdk.core.plugin.custom.oaid.CustomOaidPlugin;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 应用与设备的基础信息（meta-data、版本、OAID）
 */
public class BaseMessageFactory {
    private static final String TAG = "sy-base-msg";
    public static final String META_APP_KEY = "SY_APP_KEY";
    public static final String META_CHANNEL_ID = "WX_FX_CHANNEL_ID";
    private static final String SP_LOCAL_UUID = "sy-local-uuid";

    private final UtilFactory utilFactory;
    private final List<RequestOAIDCallback> oaidCallbacks = new ArrayList<>();
    /**
     * null means still unknown and keeps callers queued; any string, even an empty one, is a final
     * answer.
     */
    private volatile String oaid;
    /**
     * Never reset, so the plugin is asked at most once per instance.
     */
    private boolean oaidRequested = false;

    public BaseMessageFactory(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * 读取 Application 的 meta-data，数值型的值按字符串返回
     */
    public String getMetaData(String key, String defValue) {
        try {
            Application application = utilFactory.application();
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.containsKey(key)) {
                // Numeric meta-data comes back as a number, so String.valueOf turns, e.g., integer
                // 100 into "100".
                return String.valueOf(metaData.get(key));
            }
        } catch (Exception e) {
            Log.e(TAG, "getMetaData: " + key, e);
        }
        return defValue;
    }

    public String appKey() {
        return getMetaData(META_APP_KEY, "");
    }

    public String channelId() {
        return getMetaData(META_CHANNEL_ID, "");
    }

    public String appName() {
        Application application = utilFactory.application();
        return String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
    }

    public String getAppVersionName() {
        try {
            Application application = utilFactory.application();
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getSdkVersion() {
        return BuildConfig.SDK_VERSION;
    }

    /**
     * 未获取 IMEI 权限，固定为空
     */
    public String imei() {
        return "";
    }

    public String oaid() {
        return oaid == null ? "" : oaid;
    }

    /**
     * 本机生成并保存的唯一标识
     */
    public String localUUID() {
        String uuid = utilFactory.activity().globalSP().getString(SP_LOCAL_UUID, null);
        // Generated on first use and stored, so later calls return the same value until app data
        // is cleared.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            utilFactory.activity().globalSP().edit().putString(SP_LOCAL_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * 本机 IPv4 地址
     */
    public String ip() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Takes the first non-loopback IPv4 address in interface order; the loopback
                    // text is returned when none exists or the lookup throws.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "ip", e);
        }
        return "127.0.0.1";
    }

    /**
     * 获取 OAID：已有时立即回调；否则等待自定义 OAID 插件的结果，没有插件时回调空值
     */
    public void syncOAID(RequestOAIDCallback callback) {
        String known;
        boolean request = false;
        // Reading the value and queueing happen under one lock, so a concurrent setOaid is either
        // seen here or delivers to this callback.
        synchronized (this) {
            known = oaid;
            if (known == null) {
                oaidCallbacks.add(callback);
                request = !oaidRequested;
                oaidRequested = true;
            }
        }
        if (known != null) {
            callback.invoke(known);
        } else if (request) {
            CustomOaidPlugin plugin = CustomOaid.plugin();
            if (plugin == null) {
                setOaid("");
            } else {
                // The plugin answers through setOaid. The return value of oaidIntercept is not
                // checked, so if the plugin never answers, callers stay queued unless
                // setOaidParams finds no source.
                plugin.oaidIntercept(this::setOaid);
            }
        }
    }

    /**
     * 插件的参数由服务端配置下发，没有参数时插件不会回调，此时以空值结束等待
     */
    public void setOaidParams(String ttId, String channelId, String ksSwitch) {
        CustomOaidPlugin plugin = CustomOaid.plugin();
        if (plugin != null) {
            plugin.setTTParams(ttId, channelId, ksSwitch);
        }
        // A non-empty ttId or a ksSwitch equal to "1" counts as a source; for example, an empty
        // ttId with ksSwitch "0" ends the wait below.
        boolean hasSource = (ttId != null && !ttId.isEmpty()) || "1".equals(ksSwitch);
        if (plugin == null || !hasSource) {
            // Keeps an OAID that is already known and otherwise settles on an empty value; every
            // queued callback receives it.
            setOaid(oaid == null ? "" : oaid);
        }
    }

    private void setOaid(String value) {
        List<RequestOAIDCallback> callbacks;
        synchronized (this) {
            oaid = value;
            // Copies and clears the queue under the lock. With oaid now set, later syncOAID calls
            // answer at once instead of queueing, and callbacks already answered are not told of a
            // later value.
            callbacks = new ArrayList<>(oaidCallbacks);
            oaidCallbacks.clear();
        }
        for (RequestOAIDCallback callback : callbacks) {
            callback.invoke(value);
        }
    }
}
