/*
 * Produces anti-cheat tokens for a business id, either synchronously or through a callback on the
 * main thread, by running DynamicTask on another thread and waiting up to a bounded timeout.
 * DynamicTask reads a result buffer through NativeBridge.readBytes and decodes its leading bytes
 * with ResultCodec into a status. On a timeout or any failure, both entry points still report code
 * 200, with the token taken from NsDeepGuard.ioctl(8, ...) given the 302 timeout marker or the 301
 * error marker.
 */
package com.talrelor.deepguard.mobsec;

import android.os.Handler;
import android.os.Looper;

import com.talrelor.deepguard.NsDeepGuard;
import com.talrelor.deepguard.util.ResultCodec;
import com.talrelor.deepguard.util.TaskExecutor;
import com.talrelor.deepguard.callback.GetTokenCallback;
import com.talrelor.deepguard.factory.NativeBridge;
import com.talrelor.deepguard.result.AntiCheatResult;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class WatchMan {
    /**
     * Bound to the main looper, so getTokenAsync results are always delivered on the UI thread.
     */
    final static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class Singleton {
        final static WatchMan instance = new WatchMan();
    }

    public static WatchMan getInstance() {
        return Singleton.instance;
    }

    public AntiCheatResult getToken(NativeBridge factory, int timeout, String businessId) {
        if (businessId == null) {
            // businessId不对
            return new AntiCheatResult("", 203, "businessId invalid", "");
        }

        // The blocking wait below could stall the UI for up to the timeout, so main-thread calls
        // are refused with 202.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 不能运行在主线程
            return new AntiCheatResult("", 202, "error. run on main thread", "");
        }

        // Out-of-range values are replaced, not clamped: 50 becomes 3000 rather than 100, while
        // 100 and 10000 are kept.
        if (timeout < 100 || timeout > 10000) {
            timeout = 3000;
        }
        Callable<AntiCheatResult> dynamicTask = new DynamicTask(factory, businessId);
        FutureTask<AntiCheatResult> futureTask = new FutureTask<>(dynamicTask);
        // Starts a new thread on each call; on a timeout the task is not cancelled and keeps
        // running, and its later result is ignored.
        new Thread(futureTask).start();
        try {
            return futureTask.get(timeout, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            // For example, a timeout of 3000 passes "302|3000".
            String timeoutStr = timeoutCode + "|" + timeout;
            String deviceInfoStr = NsDeepGuard.ioctl(8, timeoutStr);
            return new AntiCheatResult(deviceInfoStr, 200, "success", businessId);
        } catch (Exception e) {
            String deviceInfoStr = NsDeepGuard.ioctl(8, errorCode);
            return new AntiCheatResult(deviceInfoStr, 200, "success", businessId);
        }
    }

    /**
     * Unlike getToken, this does not refuse the main thread; a null businessId is reported on the
     * calling thread, not posted.
     */
    public void getTokenAsync(NativeBridge factory, int timeout, final String businessId, final GetTokenCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException();
        }
        // 业务id无效
        if (businessId == null) {
            callback.onResult(new AntiCheatResult("", 203, "businessId invalid", ""));
            return;
        }
        if (timeout < 100 || timeout > 10000) {
            timeout = 3000;
        }
        Callable<AntiCheatResult> dynamicTask = new DynamicTask(factory, businessId);
        final FutureTask<AntiCheatResult> futureTask = new FutureTask<>(dynamicTask);

        // The task and its waiter go to separate executors, so the blocked waiter is never queued
        // in the same executor as the work it waits for.
        Pool1Holder.instance.execute(futureTask);

        final int finalTimeout = timeout;
        Runnable awaitResult = new Runnable() {
            @Override
            public void run() {
                AntiCheatResult result;

                try {
                    result = futureTask.get(finalTimeout, TimeUnit.MILLISECONDS);
                } catch (TimeoutException e) {
                    String timeoutStr = timeoutCode + "|" + finalTimeout;
                    String deviceInfoStr = NsDeepGuard.ioctl(8, timeoutStr);
                    result = new AntiCheatResult(deviceInfoStr, 200, "success", businessId);
                } catch (Exception e) {
                    String deviceInfoStr = NsDeepGuard.ioctl(8, errorCode);
                    result = new AntiCheatResult(deviceInfoStr, 200, "success", businessId);
                }
                final AntiCheatResult finalResult = result;
                // 在主线程中执行Callback
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(finalResult);
                    }
                });
            }
        };

        Pool2Holder.instance.execute(awaitResult);
    }

    private WatchMan() {

    }

    private class DynamicTask implements Callable<AntiCheatResult> {
        private final NativeBridge factory;
        private final String businessId;

        public DynamicTask(NativeBridge factory, String businessId) {
            this.businessId = businessId;
            this.factory = factory;
        }

        @Override
        public AntiCheatResult call() throws Exception {
            try {
                // 结果缓冲区：前4字节之后为结果内容
                byte[] resultBuffer = factory.readBytes(businessId);

                // The status comes from the buffer's first four bytes, and getCode maps it to the
                // code reported to callers.
                int resultId = ResultCodec.readResultId(resultBuffer);
                int httpCode = AntiCheatResult.getCode(resultId);
                if (httpCode == 200) {
                    // The bytes after the 4-byte header are decoded with the platform default
                    // charset.
                    String resultStr = new String(resultBuffer, 4, resultBuffer.length - 4);
                    return new AntiCheatResult(resultStr, 200, "success", businessId);
                } else {
                    // Non-200 results carry an empty token and an empty businessId, unlike the 200
                    // fallbacks.
                    return new AntiCheatResult("", httpCode, AntiCheatResult.getCodeStr(httpCode), "");
                }
            } catch (Exception e) {
                String deviceInfoStr = NsDeepGuard.ioctl(8, errorCode);
                return new AntiCheatResult(deviceInfoStr, 200, "success", businessId);
            }

        }
    }

    /**
     * Each holder creates its executor on first use, that is, on the first getTokenAsync call.
     */
    private static final class Pool1Holder {
        static final TaskExecutor instance = new TaskExecutor();
    }

    private static final class Pool2Holder {
        static final TaskExecutor instance = new TaskExecutor();
    }

    /**
     * Markers passed to ioctl(8, ...) that tell errors (301) apart from timeouts (302, followed by
     * the timeout used).
     */
    private static final String errorCode = "301";
    private static final String timeoutCode = "302";
}
