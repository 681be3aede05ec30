/*
 * Error hook: set up once with the Application, then given throwables with an optional tag and a
 * finish listener.
 */
package com.torritor.sy.sdk.core.fun.error.exce;

import android.app.Application;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.listener.RequestFinishListener;

public interface SyErrorEvent extends SyEventCallback {

    /**
     * 接管未捕获异常并上报
     */
    void syErrorInitApplication(Application application);

    void throwErr(String tag, Throwable throwable, RequestFinishListener listener);

    /**
     * Passes a null tag and a no-op listener, for callers that need neither.
     */
    default void throwErr(Throwable throwable) {
        throwErr(null, throwable, () -> {
        });
    }
}
