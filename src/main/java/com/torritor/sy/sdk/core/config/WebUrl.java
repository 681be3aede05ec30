/*
 * Resolves H5 page addresses. For a route, an address sent by the server wins over the default
 * route from routeSupplier. A relative result is joined to the SY_SERVER host from debugConfig,
 * and an address starting with http is used as is. requestInit fetches the server addresses
 * asynchronously; until that succeeds, get falls back to the default routes. URLType lookups check
 * the addresses stored with put first, then the type's route.
 */
package com.torritor.sy.sdk.core.config;

import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.entity.WebUrlSuffix;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.ClientUrlGroup;
import com.torritor.sy.sdk.core.http.entity.SyClientUrlConfigReq;
import com.torritor.sy.sdk.core.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * H5 页面地址：默认路由拼在 SY_SERVER 上，服务端下发的地址（game-client-url）覆盖路由，
 * 登录后下发的地址按类型保存
 */
public class WebUrl {
    private static final String TAG = "sy-web-url";
    public static final String KEY_SY_SERVER = "SY_SERVER";

    private final UtilFactory utilFactory;
    private final Supplier<Map<WebUrlSuffix, String>> routeSupplier;
    /**
     * Filled only from requestInit's response; empty values are skipped so they never hide a
     * default route.
     */
    private final Map<WebUrlSuffix, String> serverUrls = new ConcurrentHashMap<>();
    /**
     * ConcurrentHashMap rejects null values, which is why put removes the entry for a null url.
     */
    private final Map<URLType, String> urls = new ConcurrentHashMap<>();

    WebUrl(UtilFactory utilFactory, Supplier<Map<WebUrlSuffix, String>> routeSupplier) {
        this.utilFactory = utilFactory;
        this.routeSupplier = routeSupplier;
    }

    /**
     * 请求服务端配置的页面地址
     */
    public void requestInit() {
        String appKey = utilFactory.base().appKey();
        // Seconds, not milliseconds.
        long timeStamp = System.currentTimeMillis() / 1000;
        SyClientUrlConfigReq req = new SyClientUrlConfigReq()
                .setAppKey(appKey)
                .setSdkVersion(utilFactory.base().getSdkVersion())
                .setTimeStamp(timeStamp)
                .setIsNative(1);
        // The signed parameters mirror the request fields; if signing fails, the request is sent
        // without a sign.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("jh_app_id", req.getAppKey());
            params.put("sdk_version", req.getSdkVersion());
            params.put("type", req.getType());
            params.put("time_stamp", req.getTimeStamp());
            params.put("is_native", req.getIsNative());
            req.setSign(Utils.generateSignMD5(params));
        } catch (Exception e) {
            Log.e(TAG, "requestInit sign", e);
        }
        utilFactory.http().sy().gameClientUrl(req).enqueue(new EntityCallback<SyResp<ClientUrlGroup>>() {
            @Override
            public void onResponse(SyResp<ClientUrlGroup> body) {
                // On a failed call or a non-1 ret, serverUrls stays as it was and lookups keep
                // using the default routes.
                if (body.getRet() == 1 && body.getContent() != null) {
                    setServerUrls(body.getContent());
                }
            }
        });
    }

    private void setServerUrls(ClientUrlGroup group) {
        putServerUrl(WebUrlSuffix.PERSONAL_INFORMATION_PROTECTION, group.getPersonalInformationProtection());
        putServerUrl(WebUrlSuffix.ANTI_CHEAT_URL, group.getAntiCheatUrl());
        putServerUrl(WebUrlSuffix.LOGOUT_URL, group.getLogoutUrl());
        putServerUrl(WebUrlSuffix.BOX_AUTHORIZATION_URL, group.getBoxAuthorizationUrl());
        putServerUrl(WebUrlSuffix.CUSTOMER, group.getCustomerUrl());
        putServerUrl(WebUrlSuffix.GIFT, group.getGiftUrl());
        putServerUrl(WebUrlSuffix.LOGIN, group.getLoginUrl());
        putServerUrl(WebUrlSuffix.SILENT_LOGIN, group.getSilentLoginUrl());
        putServerUrl(WebUrlSuffix.NEW_GAME, group.getNewGameUrl());
        putServerUrl(WebUrlSuffix.PAY, group.getPaymentUrl());
        putServerUrl(WebUrlSuffix.PERSONAL, group.getPersonalUrl());
        putServerUrl(WebUrlSuffix.BOX_ONE_KEY_LOGIN, group.getBoxLoginUrl());
        Log.d(TAG, "server urls: " + serverUrls);
    }

    private void putServerUrl(WebUrlSuffix suffix, String url) {
        if (!TextUtils.isEmpty(url)) {
            serverUrls.put(suffix, url);
        }
    }

    /**
     * 路由的完整地址：服务端地址优先，其次默认路由；没有路由时为空串
     */
    public String get(WebUrlSuffix suffix) {
        String url = serverUrls.get(suffix);
        if (url == null) {
            // The supplier is invoked on every lookup that misses serverUrls.
            url = routeSupplier.get().get(suffix);
        }
        // Absolute addresses are returned unchanged, and a missing route yields an empty string
        // rather than null.
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            return url == null ? "" : url;
        }
        String host = utilFactory.debugConfig().getHost(KEY_SY_SERVER);
        // Strips trailing slashes from the host and makes sure there is exactly one slash before
        // the path: host "h//" with route "pay" gives "h/pay", and route "/pay" gives the same.
        return host.replaceAll("/+$", "") + (url.startsWith("/") ? url : "/" + url);
    }

    /**
     * 类型的地址：保存的地址优先，其次对应路由
     */
    public String get(URLType type) {
        String url = urls.get(type);
        // A non-empty stored address wins. Types without a suffix return the stored value as is,
        // which may be null or empty.
        if (!TextUtils.isEmpty(url) || type.getSuffix() == null) {
            return url;
        }
        return get(type.getSuffix());
    }

    public void put(URLType type, String url) {
        if (url == null) {
            urls.remove(type);
        } else {
            urls.put(type, url);
        }
    }

    /**
     * 默认的反作弊拦截页
     */
    public String antiCheatUrl() {
        return get(WebUrlSuffix.ANTI_CHEAT_URL);
    }
}
