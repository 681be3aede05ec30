// Stand-in for the Kuaishou ad-monitor SDK (TurboAgent, an ad-attribution service that can't be had here),
// written from its callers (CustomOaidImpl: registerOAIDListener). It reports nothing; it only hands an OAID over.
// The device's advertising id (OAID) is not available on this machine, so the id is derived from the context's
// Settings.Secure.ANDROID_ID (Build.FINGERPRINT when there is none) as a UUID-like string: stable for the device,
// and the same value the AppLog stand-in gives. Delivery is synchronous: the listener is called on the caller's
// thread before registerOAIDListener returns.
package com.kwai.monitor.log;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class TurboAgent {
    private static final String TAG = "TurboAgent";

    public static void registerOAIDListener(Context context, OAIDListener listener) {
        if (context == null || listener == null) {
            throw new IllegalArgumentException("context or listener is null");
        }
        String oaid = deviceOaid(context);
        Log.i(TAG, "oaid valid: " + oaid);
        listener.OnOAIDValid(oaid);
    }

    /**
     * 本机稳定的 OAID 替代值：ANDROID_ID（没有时用 Build.FINGERPRINT）生成的 UUID 形式
     */
    private static String deviceOaid(Context context) {
        String seed = null;
        try {
            seed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Log.w(TAG, "ANDROID_ID unavailable", e);
        }
        if (TextUtils.isEmpty(seed)) {
            seed = Build.FINGERPRINT;
        }
        return UUID.nameUUIDFromBytes(("oaid:" + seed).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
