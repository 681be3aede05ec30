/*
 * Wraps an uncaught throwable in a message that names the thread and the app package. The private
 * constructor makes make() the only way to create one.
 */
package com.torritor.sy.sdk.core.exception;

import android.app.Application;

/**
 * 系统未捕获的异常，带上线程与应用信息后上报
 */
public class SySystemUncaughtException extends SyException {

    private SySystemUncaughtException(String message, Throwable cause) {
        super(message, cause);
    }

    public static SySystemUncaughtException make(Thread thread, Throwable throwable, Application application) {
        // Uses the throwable's toString, which gives its class and message.
        String message = "uncaught in thread " + thread.getName() + " of " + application.getPackageName()
                + ": " + throwable;
        return new SySystemUncaughtException(message, throwable);
    }
}
