/*
 * Starts the demo with consent given and checks that the first /data/attribute request carries the
 * activation fields. It then waits until the activation flag is stored in the global preferences
 * and calls Cps.active again. The server must still hold only one such request, and the flag must
 * stay set.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.torritor.sy.sdk.core.AbstractSySDKFactory;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.plugin.Cps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Init activates the device once through /data/attribute (Cps.active and activeForPermCheck both run)
 * and stores the activation; a later activation sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    @Test
    public void initActivatesOnce() {
        MainActivity activity = Harness.start(true);
        JsonObject active = Harness.awaitRequest("/data/attribute").json();
        assertEquals("active", active.get("what").getAsString());
        assertEquals("10086", active.get("appkey").getAsString());
        assertEquals("com.torritor.fx.lib.demo", active.get("bundleid").getAsString());
        // The second activation below is judged against this stored flag, so the flag has to be
        // set before that call runs.
        Harness.waitFor(() -> SyGlobalUtils.syUtil().activity().globalSP().getBoolean(Cps.SP_ACTIVE_REPORT_STATE, false));

        Cps.active(activity, (AbstractSySDKFactory) SyGlobalUtils.syUtil());
        // One idle second gives any request from the second call time to reach the server before
        // the count is read.
        Harness.idleFor(1000);
        assertEquals(1, Harness.server().received("/data/attribute").size());
        assertTrue(SyGlobalUtils.syUtil().activity().globalSP().getBoolean(Cps.SP_ACTIVE_REPORT_STATE, false));
    }
}
