// Stand-in for the native library (the JNI side of NativeBridge), written from its callers.
// It decodes and decrypts nothing: every method does the plainest thing its parameters allow.
package com.talrelor.deepguard.factory;

import android.content.Context;
import android.os.Build;

import com.talrelor.deepguard.NsDeepGuardConfig;
import com.talrelor.deepguard.callback.InitCallback;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

class JNIFactory {
    private static final String TAG = "JNIFactory";

    private static final int INIT_SUCCESS = 200;
    private static final int INIT_ALREADY = 400;
    private static final int INIT_ID_INVALID = 401;

    /**
     * Result ids at the head of the token buffer (see AntiCheatResult.getCode).
     */
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_BUSINESS_ID_INVALID = 3;

    private static final JNIFactory instance = new JNIFactory();

    private boolean initialised;
    private long tokenCount;

    // Not private, so a test in this package may subclass it (e.g. a slow token buffer for the
    // timeout path) and set it into a NativeBridge by reflection.
    JNIFactory() {
    }

    static JNIFactory getInstance() {
        return instance;
    }

    /**
     * queryString: lookup, the stand-in has no table.
     */
    String w3facf96be4b4fd19(int code, String key) {
        return "";
    }

    /**
     * registerApp (NsDeepGuard.setRoleInfo): 0 when the first id is non-empty, -1 otherwise.
     */
    int t76euy9fu8bv485zh(String appId, String appKey, String packageName, String businessKey,
                          String sdkVersion, int channel, String environment) {
        return isEmpty(appId) ? -1 : 0;
    }

    /**
     * decryptStream: the bytes come back unchanged.
     */
    byte[] e3aa07afb863c1kva(byte[] data) {
        return data;
    }

    /**
     * getConfigString (NsDeepGuard.ioctl): a device-info string that carries its argument.
     */
    String d0f149b4da6ec477(int code, String key) {
        return "dg" + code + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.SDK_INT + "|" + key;
    }

    /**
     * getSecret: lookup, the stand-in has no table.
     */
    String d8f5300ec791da421(String businessId, int channel) {
        return "";
    }

    /**
     * release (NsDeepGuard.logOut): the next init answers 200 again.
     */
    synchronized void f190da6241bff18bf() {
        initialised = false;
    }

    /**
     * init: 200 for a non-empty id, 400 when already initialised, 401 for an empty id. The
     * callback (may be null) runs at once on the caller's thread.
     */
    void hccd63688a790ca65(Context context, String productId, InitCallback callback, NsDeepGuardConfig config) {
        int code;
        String desc;
        synchronized (this) {
            if (isEmpty(productId)) {
                code = INIT_ID_INVALID;
                desc = "productId invalid";
            } else if (initialised) {
                code = INIT_ALREADY;
                desc = "already init";
            } else {
                initialised = true;
                code = INIT_SUCCESS;
                desc = "init success";
            }
        }
        if (callback != null) {
            callback.onReceive(code, desc);
        }
    }

    /**
     * configure: the stand-in has nothing the settings would change.
     */
    void u233ace17d63ca9e(boolean enable, int timeoutMs, int createdTime, int finishedTime, int logPublicStatus, int retries) {
    }

    /**
     * readBytes: 4-byte big-endian result id, then an ASCII token from the business id, a counter
     * and the time. An empty business id gives the bare id 3 (businessId invalid).
     */
    byte[] aebd1811194e82d9(String businessId) {
        if (isEmpty(businessId)) {
            return resultId(RESULT_BUSINESS_ID_INVALID);
        }
        long n;
        synchronized (this) {
            n = ++tokenCount;
        }
        byte[] token = (businessId + "-" + n + "-" + System.currentTimeMillis()).getBytes(StandardCharsets.US_ASCII);
        byte[] buffer = Arrays.copyOf(resultId(RESULT_SUCCESS), 4 + token.length);
        System.arraycopy(token, 0, buffer, 4, token.length);
        return buffer;
    }

    /**
     * loadBytes: a zeroed buffer of the size asked (none for a negative size).
     */
    byte[] r25d273c7ad4065c1(String key, int size, boolean b) {
        return new byte[Math.max(0, size)];
    }

    /**
     * transformBytes: the range asked, copied unchanged.
     */
    byte[] r25d273c7ad4065c3(byte[] data, int offset, int len, boolean decrypt, int channel, boolean flag) {
        return Arrays.copyOfRange(data, offset, offset + len);
    }

    /**
     * fetchString: the input string unchanged.
     */
    String e9edd62242ad7aecf(String encoded, int mode) {
        return encoded;
    }

    /**
     * readString: lookup, the stand-in has no table.
     */
    String r316e12523620efb7(String key, int type) {
        return "";
    }

    private static byte[] resultId(int id) {
        return new byte[]{(byte) (id >>> 24), (byte) (id >>> 16), (byte) (id >>> 8), (byte) id};
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
