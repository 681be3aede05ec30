/*
 * Logs the demo player in and enters the game, which starts the anti-cheat poll, then checks the
 * body posted to the check path: a numeric appkey plus risk_data, a JSON string holding risk type,
 * token and nickname. This player's check opens no page and leaves the anti-cheat content empty.
 * After logout stops the poll, the "cheater" account's check fills that content and opens
 * ThirdAntiCheatWebActivity on the blocked page. The page is then recreated and closed, and
 * finally destroying the SDK must clear the poll flag.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.ht.SyHTAntiCheatUtil;
import com.torritor.sy.sdk.core.web.third.ThirdAntiCheatWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/**
 * ENTER_GAME while logged in starts the anti-cheat poll; its token goes to /game/r-c/pop/detail;
 * a miss opens nothing, a hit opens the blocked page; logout and destroy stop the poll.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiCheatTest {
    /**
     * Server path that receives each anti-cheat token check; every enter-game while logged in adds
     * one request here.
     */
    private static final String CHECK = "/game/r-c/pop/detail";

    @Test
    public void enterGameChecksTheTokenAndAHitOpensTheBlockedPage() {
        MainActivity activity = Harness.start(true);
        Pages.loginDemo();
        Harness.click("btn_report_enter_game");
        assertTrue(SyHTAntiCheatUtil.isStartPoll.get());
        Pages.antiCheatVerdict();
        JsonObject body = Harness.server().received(CHECK).get(0).json();
        assertTrue(body.get("appkey").getAsJsonPrimitive().isNumber());
        // risk_data arrives as a string, so it is parsed a second time to read its own fields.
        JsonObject risk = JsonParser.parseString(body.get("risk_data").getAsString()).getAsJsonObject();
        assertEquals("yidun-cheat", risk.get("riskType").getAsString());
        assertTrue(risk.get("token").getAsString().startsWith("anti-cheat-10086-"));
        assertEquals(Pages.PLAYER, risk.get("nickname").getAsString());
        // Two idle seconds give a page time to open if the verdict asked for one; for this player
        // none may appear.
        Harness.idleFor(2000);
        assertNull(Harness.find(ThirdAntiCheatWebActivity.class));
        assertEquals("", SyGlobalUtils.event().getAntiCheatContent());

        Harness.click("btn_logout");
        assertFalse(SyHTAntiCheatUtil.isStartPoll.get());

        Harness.click("btn_login");
        Pages.login("cheater", Pages.PASSWORD);
        Harness.waitFor(() -> FWxSDK.getInstance().isLogin());
        Harness.click("btn_report_enter_game");
        // Each enter-game sends one check, so the second account's verdict is only read once both
        // checks have reached the server.
        Harness.waitFor(() -> Harness.server().received(CHECK).size() == 2);
        Harness.waitFor(() -> !SyGlobalUtils.event().getAntiCheatContent().isEmpty());
        Harness.idleFor(1500);
        assertNotNull(Harness.find(ThirdAntiCheatWebActivity.class));
        assertTrue(shadowOf((WebView) Pages.page()).getLastLoadedUrl().endsWith("/h5sdk/client/blocked"));
        String blocked = Pages.nativeToJs("transferBlockedPageInfo").get(0);
        assertEquals(1, JsonParser.parseString(blocked).getAsJsonObject().get("hit_result").getAsInt());
        // recreated from its saved state, the page hidden by its script is shown again a second after resuming
        Harness.recreate();
        Pages.call(Pages.page(), "setWebContainerVisibility", "-1");
        Harness.leaveAndReturn();
        Harness.idleFor(1000);
        assertEquals(View.VISIBLE, Pages.page().getVisibility());
        // closed, the page's fragment is not held any more
        Harness.find(ThirdAntiCheatWebActivity.class).finish();
        Harness.settle();
        // fragment is a static field of ThirdAntiCheatWebActivity, so it is read through
        // reflection after the finished activity has settled.
        assertNull(ReflectionHelpers.getStaticField(ThirdAntiCheatWebActivity.class, "fragment"));

        FWxSDK.getInstance().onDestroy(activity);
        assertFalse(SyHTAntiCheatUtil.isStartPoll.get());
    }
}
