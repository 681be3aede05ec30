/*
 * Starts the demo and checks that the platform tag and both plug-in tags log the resume. It then
 * fires the four forwarded callbacks directly and looks for their exact log lines under each tag.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;


/**
 * The demo's lifecycle and its four forwarded callbacks reach the platform and the SDK's plug-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Test
    public void lifecycleReachesPlatformAndPlugins() {
        MainActivity activity = Harness.start(true);
        assertLogged("fx-platform", "onResume: MainActivity");
        assertLogged("sy-app-market", "onResume: MainActivity");
        assertLogged("sy-cps", "onResume: MainActivity");

        // Request code 7 and result 0 show up in the platform's line below as "7 0". Only the
        // platform is checked for the activity result.
        activity.onActivityResult(7, 0, null);
        activity.onRequestPermissionsResult(8, new String[0], new int[0]);
        activity.onConfigurationChanged(new Configuration());
        activity.onNewIntent(new Intent());
        for (String tag : new String[]{"sy-app-market", "sy-cps"}) {
            assertLogged(tag, "onRequestPermissionsResult 8: MainActivity");
            assertLogged(tag, "onConfigurationChanged: MainActivity");
            assertLogged(tag, "onNewIntent: MainActivity");
        }
        assertLogged("fx-platform", "onActivityResult: 7 0");
    }

    /**
     * Passes only when a line under that tag equals the message exactly. The failure text names
     * the tag and the message. MainActivityTest also uses this.
     */
    static void assertLogged(String tag, String message) {
        assertTrue(tag + " " + message, ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> message.equals(item.msg)));
    }
}
