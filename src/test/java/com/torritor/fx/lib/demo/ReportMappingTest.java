/*
 * Clicks each single report button of the logged-in demo in turn and checks the request it
 * produces. Four role reports go to their own /data paths; the level, tutorial, level-finish,
 * quest and mall buttons carry their own fields, and the last three share /data/game-event, told
 * apart by their place in that list. Two reports with no endpoint are then sent straight through
 * FWxSDK and must add no request, only change the role SyGlobalUtils keeps. A final sweep checks
 * no endpoint was hit twice.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.SyGlobalUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StandInServer;

/**
 * The report mapping: each single report button reaches its own endpoint with its own fields (the level
 * report carries its section sum); reports without an endpoint only update the kept role.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportMappingTest {

    @Test
    public void eachReportGoesToItsEndpoint() {
        Harness.start(true);
        Pages.loginDemo();

        Harness.click("btn_report_server_page");
        // Each click is followed by its own wait, so a button that posts nothing fails at its own
        // path.
        Harness.awaitRequest("/data/server-page");
        Harness.click("btn_report_create_role_page");
        Harness.awaitRequest("/data/role-create-page");
        Harness.click("btn_report_create_role");
        Harness.awaitRequest("/data/role-create-succeed");
        Harness.click("btn_report_enter_game");
        Harness.awaitRequest("/data/enter-game");

        Harness.click("btn_report_upgrade_level");
        JsonObject levelUp = Harness.awaitRequest("/data/role/level-up").json();
        // The level report sends item type 0 and item id "1" for the demo's level.
        assertEquals(0, levelUp.get("level_item_type").getAsInt());
        assertEquals("1", levelUp.get("level_item_id").getAsString());

        Harness.click("btn_tutorial_finish");
        JsonObject tutorial = Harness.awaitRequest("/data/tutorial-finish").json();
        assertEquals("tutorial_finish", tutorial.get("what").getAsString());
        // extra_data is itself a JSON string inside the body, so it is parsed a second time to
        // reach role_name.
        assertEquals("Role Test", JsonParser.parseString(tutorial.get("extra_data").getAsString())
                .getAsJsonObject().get("role_name").getAsString());

        Harness.click("btn_level_finish");
        // All three game events share one path, so each wait is on the list's size and the new
        // event is read by index 0, 1 and 2 in click order.
        Harness.waitFor(() -> gameEvents().size() == 1);
        JsonObject level = gameEvents().get(0).json();
        assertEquals("level_finish", level.get("event").getAsString());
        assertEquals("景阳冈", level.get("section_name").getAsString());
        // The section sum arrives as the string "24", not a number.
        assertEquals("24", level.get("section_sum").getAsString());
        assertEquals("武松", level.get("role_name").getAsString());

        Harness.click("btn_quest_finish");
        Harness.waitFor(() -> gameEvents().size() == 2);
        JsonObject quest = gameEvents().get(1).json();
        assertEquals("quest_finish", quest.get("event").getAsString());
        assertEquals("武松杀嫂", quest.get("quest_name").getAsString());

        Harness.click("btn_open_mall");
        Harness.waitFor(() -> gameEvents().size() == 3);
        JsonObject mall = gameEvents().get(2).json();
        assertEquals("open_mall", mall.get("event").getAsString());
        assertEquals("111", mall.get("shop_id").getAsString());

        // Request count taken before the two direct reports; any request they sent would raise it.
        int received = Harness.server().requests.size();
        FWxSDK.getInstance().reportedData(Report.UPGRADE_POWER, new RoleMessage().setRoleName("power"));
        FWxSDK.getInstance().reportedData(Report.TOTAL_RECHARGE, new RoleMessage().setRoleName("recharge"));
        // 500 ms of idle time gives a stray request the chance to arrive before the count is
        // compared.
        Harness.idleFor(500);
        assertEquals(received, Harness.server().requests.size());
        // The later TOTAL_RECHARGE report's role name wins, showing each report replaces the kept
        // role.
        assertEquals("recharge", SyGlobalUtils.event().getRoleMessage().getRoleName());
        for (String path : new String[]{"/data/server-page", "/data/role-create-page", "/data/role-create-succeed",
                "/data/enter-game", "/data/role/level-up", "/data/tutorial-finish"}) {
            // The path is the failure message, so a doubled report names its endpoint.
            assertTrue(path, Harness.server().received(path).size() == 1);
        }
    }

    /**
     * Re-reads the server's list on every call, so waitFor sees events that arrive while it polls.
     */
    private static List<StandInServer.Request> gameEvents() {
        return Harness.server().received("/data/game-event");
    }
}
