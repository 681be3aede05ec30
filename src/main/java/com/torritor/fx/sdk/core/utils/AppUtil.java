/*
 * Stateless static helpers for the publishing layer: manifest meta-data lookup, process exit, Gson
 * serialization, local IPv4 lookup, MD5 hex digests and Retrofit construction. None of them keeps
 * anything between calls.
 */
package com.torritor.fx.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 发行层工具方法
 */
public class AppUtil {
    private static final String TAG = "fx-appUtil";

    /**
     * 读取 Application 的 meta-data，数值型的值按字符串返回
     */
    public static String getMetaData(Context context, String key, String defValue) {
        // Any failure, such as the package not being found, is logged and falls through to
        // defValue; a missing metaData bundle or missing key also returns defValue.
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(key)) {
                // String.valueOf turns an integer or boolean value into its text; for example,
                // true becomes "true".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            Log.e(TAG, "getMetaData: " + key, e);
        }
        return defValue;
    }

    /**
     * 关闭页面并结束进程
     */
    public static void exitApp(Activity activity) {
        Log.i(TAG, "exitApp");
        // finishAffinity closes this activity and the activities below it in the task that share
        // its affinity; killProcess then ends the process.
        activity.finishAffinity();
        Process.killProcess(Process.myPid());
    }

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * 本机 IPv4 地址，没有时为 null
     */
    public static String getLocalIpAddress() {
        try {
            // Walks the interfaces in the order the system lists them and returns the first
            // non-loopback IPv4 address, skipping IPv6 addresses. Any exception is logged and
            // yields null.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getLocalIpAddress", e);
        }
        return null;
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes the digest a non-negative number, and %032x pads with leading zeros,
            // so a digest whose first byte is 0x0a still prints 32 hex digits instead of 31.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Wraps the checked exception as unchecked, so callers need not catch anything.
            throw new IllegalStateException(e);
        }
    }

    public static Retrofit makeRetrofit(String baseUrl) {
        return makeRetrofit(baseUrl, new OkHttpClient());
    }

    /**
     * baseUrl 补齐末尾的 "/"，回调在主线程
     */
    public static Retrofit makeRetrofit(String baseUrl, OkHttpClient client) {
        // Posting to a main-looper Handler makes the callbacks of enqueued calls run on the UI
        // thread.
        Handler main = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL that doesn't end in "/", so one is appended; for example, a
        // base ending in /api becomes /api/. Gson converts the request and response bodies.
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
