/*
 * After start, checks that the default uncaught-exception handler comes from SyErrorImpl. It then
 * reports a tagged exception through throwErr and, once the completion callback has run, checks
 * the /data/exception body. Finally it passes an exception straight to the handler for a named
 * thread and checks that the second report names that thread and the package.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.error.exce.SyErrorImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Init installs SyErrorImpl's crash handler; throwErr posts /data/exception with the tagged trace and
 * then calls the listener; an uncaught exception is reported through the one-argument throwErr.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

    @Test
    public void errorsArePosted() {
        Harness.start(true);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Matching by name prefix also accepts a nested or anonymous class of SyErrorImpl; the
        // handler's text becomes the failure message.
        assertTrue(String.valueOf(handler), handler.getClass().getName().startsWith(SyErrorImpl.class.getName()));

        AtomicBoolean finished = new AtomicBoolean();
        SyGlobalUtils.event().throwErr("demo-tag", new IllegalStateException("boom"), () -> finished.set(true));
        Harness.waitFor(finished::get);
        JsonObject report = Harness.awaitRequest("/data/exception").json();
        assertEquals("boom", report.get("msg").getAsString());
        assertTrue(report.get("trace").getAsString().startsWith("demo-tag\njava.lang.IllegalStateException: boom"));
        assertEquals("10086", report.get("appkey").getAsString());

        // The handler is called directly and the thread is never started; the thread only supplies
        // the name that the report must carry.
        handler.uncaughtException(new Thread("game-thread"), new IllegalArgumentException("crash"));
        Harness.waitFor(() -> Harness.server().received("/data/exception").size() == 2);
        JsonObject crash = Harness.server().received("/data/exception").get(1).json();
        assertTrue(crash.get("msg").getAsString(), crash.get("msg").getAsString()
                .startsWith("uncaught in thread game-thread of com.torritor.fx.lib.demo: java.lang.IllegalArgumentException: crash"));
    }
}
