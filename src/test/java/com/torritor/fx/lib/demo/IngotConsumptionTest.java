/*
 * Checks that ingotConsumption only writes one log line and sends nothing. It first waits for
 * start-up traffic to settle, then compares the server's request count before and after the call.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;

import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.entity.IngotsParams;
import com.torritor.sy.sdk.core.SyGlobalUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * ingotConsumption: the platform has no counterpart (no SDK call, no endpoint); the call is only logged.
 */
@RunWith(RobolectricTestRunner.class)
public class IngotConsumptionTest {

    @Test
    public void ingotConsumptionIsOnlyLogged() {
        Harness.start(true);
        Harness.awaitRequest("/data/attribute");
        Harness.waitFor(() -> SyGlobalUtils.config().getIsGameBehaviorReport() != null);
        // This pause lets the behaviour report go out, so it is not counted as a request caused by
        // the call.
        Harness.idleFor(1500);
        Harness.awaitRequest("/game-behavior/event/v2");
        // The baseline is taken only after every start-up request has arrived; otherwise a late
        // request would break the equality below.
        int received = Harness.server().requests.size();
        FWxSDK.getInstance().ingotConsumption(new IngotsParams());
        Harness.idleFor(1000);
        assertEquals(1, ShadowLog.getLogs().stream().filter(item -> "ingotConsumption".equals(item.msg)).count());
        assertEquals(received, Harness.server().requests.size());
    }
}
