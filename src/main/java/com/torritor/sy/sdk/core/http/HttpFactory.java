/*
 * Builds the Retrofit clients for the three backends on one shared OkHttpClient with 10 s connect
 * and read timeouts. Each api is created on first use from the host that DebugConfig gives for its
 * key and is then cached, so later host changes do not reach an api that already exists. All
 * Retrofit callbacks are posted to the main looper, and a shared interceptor rejects repeated
 * calls to methods marked with DebounceRequest. The class also reports the network type and the
 * operator name.
 */
package com.torritor.sy.sdk.core.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.api.LogApi;
import com.torritor.sy.sdk.core.http.api.ReportApi;
import com.torritor.sy.sdk.core.http.api.SyApi;
import com.torritor.sy.sdk.core.listener.DebugConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Buffer;
import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络接口：接口域名取当前环境（DebugConfig）的配置，回调在主线程
 */
public class HttpFactory {
    public static final String KEY_SY_HOST_URLS = "SY_HOST_URLS";
    public static final String KEY_LOG_SERVER = "LOG_SERVER";
    public static final String KEY_BEHAVIOR_SERVER = "SY_BEHAVIOR_SERVER";

    private final UtilFactory utilFactory;
    private final OkHttpClient client;
    /**
     * Last send time per URL-plus-body key, guarded by synchronizing on the map itself because
     * interceptors run on OkHttp's threads.
     */
    private final Map<String, Long> lastRequestTime = new HashMap<>();
    private SyApi syApi;
    private LogApi logApi;
    private ReportApi reportApi;

    public HttpFactory(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(this::debounce)
                .build();
    }

    public synchronized SyApi sy() {
        if (syApi == null) {
            String hosts = config().getHost(KEY_SY_HOST_URLS);
            // Only the first entry of a comma-separated host list is used, e.g. "host1, host2"
            // gives "host1", which create trims and turns into "host1/".
            syApi = create(hosts.split(",")[0], SyApi.class);
        }
        return syApi;
    }

    public synchronized LogApi log() {
        if (logApi == null) {
            logApi = create(config().getHost(KEY_LOG_SERVER), LogApi.class);
        }
        return logApi;
    }

    public synchronized ReportApi report() {
        if (reportApi == null) {
            reportApi = create(config().getHost(KEY_BEHAVIOR_SERVER), ReportApi.class);
        }
        return reportApi;
    }

    private DebugConfig config() {
        return utilFactory.debugConfig();
    }

    private <T> T create(String host, Class<T> api) {
        Handler main = new Handler(Looper.getMainLooper());
        // Retrofit needs a base URL that ends in a slash, so one is added when it is missing.
        return new Retrofit.Builder()
                .baseUrl(host.trim().endsWith("/") ? host.trim() : host.trim() + "/")
                .client(client)
                .callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(api);
    }

    /**
     * 带 DebounceRequest 的接口：同样的请求在时间窗口内再次发送时直接失败
     */
    private okhttp3.Response debounce(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Retrofit tags each request with the Invocation of its api method, which is how the
        // annotation is found; requests without the annotation pass straight through.
        Invocation invocation = request.tag(Invocation.class);
        DebounceRequest debounce = invocation == null ? null : invocation.method().getAnnotation(DebounceRequest.class);
        if (debounce != null) {
            Buffer body = new Buffer();
            if (request.body() != null) {
                request.body().writeTo(body);
            }
            // Example with durationMs 2000: a call at t=0 is stored, the same call at t=1500
            // throws and reaches the callback's onFailure, and one at t=2500 passes and becomes
            // the new start. A rejected call does not move the stored time.
            String key = request.url() + "#" + body.readUtf8();
            long now = System.currentTimeMillis();
            synchronized (lastRequestTime) {
                Long last = lastRequestTime.get(key);
                if (last != null && now - last < debounce.durationMs()) {
                    throw new IOException("debounced: " + request.url());
                }
                lastRequestTime.put(key, now);
            }
        }
        return chain.proceed(request);
    }

    /**
     * 当前网络类型：wifi / mobile / none
     */
    public String netWorkType() {
        ConnectivityManager manager = (ConnectivityManager) utilFactory.application().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No manager, no active network or no connection gives "none"; any connected type other
        // than wifi counts as mobile.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public String getOperator() {
        TelephonyManager manager = (TelephonyManager) utilFactory.application().getSystemService(Context.TELEPHONY_SERVICE);
        // Returns an empty string when no telephony service is available.
        return manager == null ? "" : manager.getNetworkOperatorName();
    }
}
