package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrelor.deepguard.result.AntiCheatResult;
import com.torritor.sy.sdk.core.ht.SyHTProtectUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The login page's getYiDunToken gets the risk token (register business id from the server's
 * SDK config) through one transferYiDunInfo; the 4 s fallback answer is not sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskTokenTest {

    @Test
    public void loginPageGetsOneRiskToken() {
        Harness.start(true);
        Harness.waitFor(() -> SyHTProtectUtil.getSyConfig() != null);
        Harness.click("btn_login");
        JsonObject info = JsonParser.parseString(Pages.yiDunToken()).getAsJsonObject();
        assertEquals("yidun", info.get("risk_type").getAsString());
        assertEquals(200, info.get("code").getAsInt());
        assertEquals("register-10086", info.get("businessId").getAsString());
        assertTrue(info.get("token").getAsString().startsWith("register-10086-"));
        // a caller of its own hears the token once, not the 4 s fallback's null after it
        List<AntiCheatResult> heard = new ArrayList<>();
        SyHTProtectUtil.getHTProtectToken(3000, null, heard::add);
        Harness.waitFor(() -> !heard.isEmpty());

        Harness.idleFor(4500);
        assertEquals(1, Pages.nativeToJs("transferYiDunInfo").size());
        assertEquals(1, heard.size());
        assertEquals(200, heard.get(0).code);
    }
}
