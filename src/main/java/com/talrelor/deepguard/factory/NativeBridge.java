/*
 * Wraps the shared JNIFactory instance and forwards each SDK operation to it: app registration,
 * initialization, configuration, string and byte lookups, byte transforms and release. Arguments
 * go through unchanged and results come back unchanged. Only decryptStream has logic of its own:
 * it buffers the stream before making a single call. The bridge keeps no state apart from that one
 * reference.
 */
package com.talrelor.deepguard.factory;

import android.content.Context;

import com.talrelor.deepguard.NsDeepGuardConfig;
import com.talrelor.deepguard.callback.InitCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;

public final class NativeBridge {

    /**
     * Taken from JNIFactory.getInstance() when the bridge is built, and every public method below
     * calls through it.
     */
    private JNIFactory jni = JNIFactory.getInstance();

    private String queryString(int code, String key) {
        return jni.w3facf96be4b4fd19(code, key);
    }

    public final int registerApp(String appId, String appKey, String packageName, String businessKey, String sdkVersion, int channel, String environment) {
        return jni.t76euy9fu8bv485zh(appId, appKey, packageName, businessKey, sdkVersion, channel, environment);
    }

    /**
     * The whole input is buffered in memory and decrypted in one native call. On any exception the
     * input is returned undecrypted: the bytes already read, then the rest of the stream passed in.
     */
    public final InputStream decryptStream(InputStream in) {
        // Holds every byte read so far, so the fallback can replay them even when reading fails
        // partway through.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[1024];
            int n;
            // A read into a 1024-byte buffer returns at least one byte or -1, so the loop stops
            // only at end of stream or on an exception.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            byte[] decrypted = jni.e3aa07afb863c1kva(out.toByteArray());
            return new ByteArrayInputStream(decrypted);
        } catch (Exception e) {
            // When decryption itself throws, in is already exhausted, so only the buffered bytes
            // are replayed; when a read throws, the unread remainder follows them.
            return new SequenceInputStream(new ByteArrayInputStream(out.toByteArray()), in);
        }
    }

    public final String getConfigString(int code, String key) {
        return jni.d0f149b4da6ec477(code, key);
    }

    public final String getSecret(String businessId, int channel) {
        return jni.d8f5300ec791da421(businessId, channel);
    }

    public final void release() {
        jni.f190da6241bff18bf();
    }

    public final void init(Context context, String businessId, InitCallback callback, NsDeepGuardConfig config) {
        jni.hccd63688a790ca65(context, businessId, callback, config);
    }

    public final void configure(boolean enable, int timeoutMs, int createdTime, int finishedTime, int logPublicStatus, int retries) {
        jni.u233ace17d63ca9e(enable, timeoutMs, createdTime, finishedTime, logPublicStatus, retries);
    }

    public final byte[] readBytes(String key) {
        return jni.aebd1811194e82d9(key);
    }

    public final byte[] loadBytes(String key, int size, boolean b) {
        return jni.r25d273c7ad4065c1(key, size, b);
    }

    public final byte[] transformBytes(byte[] data, int offset, int len, boolean decrypt, int channel, boolean flag) {
        return jni.r25d273c7ad4065c3(data, offset, len, decrypt, channel, flag);
    }

    public final String fetchString(String encoded, int mode) {
        return jni.e9edd62242ad7aecf(encoded, mode);
    }

    public final String readString(String key, int type) {
        return jni.r316e12523620efb7(key, type);
    }
}
