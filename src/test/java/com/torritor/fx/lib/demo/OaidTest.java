package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torritor.fx.sdk.FWxSDK;
import com.torritor.sy.sdk.core.plugin.custom.oaid.CustomOaid;
import com.torritor.sy.sdk.plugin.custom.oaid.CustomOaidImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * OAID and getDeviceId: the OAID comes through the custom OAID plug-in once the server's config gives its
 * sources, reaches the activation report and the game's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class OaidTest {

    @Test
    public void deviceIdIsThePluginsOaid() {
        MainActivity activity = Harness.start(true);
        AtomicReference<String> oaid = new AtomicReference<>();
        FWxSDK.getInstance().getDeviceId(activity, oaid::set);
        Harness.waitFor(() -> oaid.get() != null);
        assertTrue(oaid.get(), CustomOaid.isOAIDValid(oaid.get()));
        assertEquals(oaid.get(), Harness.awaitRequest("/data/attribute").json().get("oaid").getAsString());
    }

    /**
     * The notify rule: once a valid OAID has been delivered, a second source's value is not delivered again.
     */
    @Test
    public void notifiedOnceWhenFirstValid() {
        Harness.start(true);
        List<String> heard = new ArrayList<>();
        CustomOaidImpl plugin = new CustomOaidImpl();
        plugin.oaidIntercept(heard::add);
        plugin.setTTParams("tt-app", "tt-channel", "1");
        Harness.settle();
        assertEquals(1, heard.size());
        assertTrue(CustomOaid.isOAIDValid(heard.get(0)));
    }

    @Test
    public void oaidValidity() {
        assertTrue(CustomOaid.isOAIDValid("6f1c2a9e-1b7d-3c5e-9a0f-2d4b6c8e0a13"));
        assertFalse(CustomOaid.isOAIDValid(""));
        assertFalse(CustomOaid.isOAIDValid(null));
        assertFalse(CustomOaid.isOAIDValid("null"));
        assertFalse(CustomOaid.isOAIDValid("00000000-0000-0000-0000-000000000000"));
    }
}
