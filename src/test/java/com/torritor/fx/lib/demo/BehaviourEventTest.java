package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritor.sy.sdk.core.SyGlobalUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StandInServer;

/**
 * With the server's switch on, init sends the login_flow event and btn_enter_game_event its event map,
 * nested maps as JSON strings; with the switch off nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class BehaviourEventTest {

    @Test
    public void eventsFollowTheServerSwitch() {
        Harness.start(true);
        // init checks the switch once a second until the server's config has set it
        Harness.waitFor(() -> SyGlobalUtils.config().getIsGameBehaviorReport() != null);
        Harness.idleFor(1500);
        JsonObject loginFlow = Harness.awaitRequest("/game-behavior/event/v2").json();
        assertEquals("login_flow", loginFlow.get("event").getAsString());
        assertEquals("10086", loginFlow.get("appkey").getAsString());
        JsonObject initExt = JsonParser.parseString(loginFlow.get("ext_json").getAsString()).getAsJsonObject();
        assertEquals("sdk_init", initExt.get("progress").getAsString());

        Harness.click("btn_enter_game_event");
        Harness.waitFor(() -> events().size() == 2);
        JsonObject enter = events().get(1).json();
        assertEquals("enter_game", enter.get("event").getAsString());
        assertEquals("热血26服", enter.get("server_name").getAsString());
        JsonObject ext = JsonParser.parseString(enter.get("ext_json").getAsString()).getAsJsonObject();
        assertEquals("法师", ext.get("career").getAsString());
        assertEquals(600000, ext.getAsJsonObject("ext_attribute").get("生命值").getAsInt());

        SyGlobalUtils.config().setIsGameBehaviorReport(false);
        Harness.click("btn_enter_game_event");
        Harness.idleFor(1000);
        assertEquals(2, events().size());
    }

    private static List<StandInServer.Request> events() {
        return Harness.server().received("/game-behavior/event/v2");
    }
}
