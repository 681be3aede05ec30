/*
 * Starts the demo and checks the SDK info line (app key, channel, OS, SDK and game versions) and a
 * single init callback. It also checks that only the splash screen was opened and that the demo
 * logged the splash's end.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The demo starts, the SDK initialises and reports its info. On a later start the stored
 * consent skips the protocol screen and the splash runs and ends.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startInitialisesSdkAndLogsSdkInfo() {
        MainActivity activity = Harness.start(true);
        // The info line is written asynchronously, so the test waits for it before reading the
        // first match.
        Harness.waitFor(() -> logs("loadMsg: ").size() > 0);
        String info = logs("loadMsg: ").get(0);
        assertTrue(info, info.contains("appKey='10086'"));
        assertTrue(info, info.contains("channel='2'"));
        assertTrue(info, info.contains("os='android'"));
        assertTrue(info, info.contains("sdkVersion='4.6.33'"));
        assertTrue(info, info.contains("gameVersion='1.0.0'"));
        assertEquals(1, ShadowLog.getLogs().stream().filter(item -> "init: callback".equals(item.msg)).count());

        // Only the splash screen appears in the list of opened activities, and MainActivity ends
        // up on top.
        assertEquals(java.util.Collections.singletonList("SplashScreenActivity"), Harness.OPENED);
        assertTrue(Harness.top() instanceof MainActivity);
        LifecycleTest.assertLogged("fx-main-demo", "finish: 闪屏结束");
    }

    /**
     * Returns the messages that start with the prefix, in log order, and skips null messages.
     */
    static List<String> logs(String prefix) {
        return ShadowLog.getLogs().stream()
                .filter(item -> item.msg != null && item.msg.startsWith(prefix))
                .map(item -> item.msg)
                .collect(java.util.stream.Collectors.toList());
    }
}
