/*
 * Waits for init's request to /game/info/game-client-url and for the login route to take the
 * server's value, then checks that LOGIN and VIP_WINDOW come from the server while SILENT_LOGIN
 * keeps its built-in route under the same host. It also recomputes the request's sign with
 * Utils.generateSignMD5 over five body fields.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

/**
 * Init asks the server for the URL table; its URLs override the built-in routes, the rest keep them.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlTableTest {

    @Test
    public void serverUrlsOverrideRoutes() throws Exception {
        Harness.start(true);
        StandInServer.Request request = Harness.awaitRequest("/game/info/game-client-url");
        String local = Harness.server().url();
        // The table is applied only after the response arrives, so reading routes before this wait
        // could see the built-in ones.
        Harness.waitFor(() -> SyGlobalUtils.config().webUrl().get(URLType.LOGIN).endsWith("from=client-url"));

        assertEquals(local + "/h5sdk/client/v2/login?from=client-url", SyGlobalUtils.config().webUrl().get(URLType.LOGIN));
        assertEquals(local + "/h5sdk/apiYellowLogin/vip-customer?type=snmj", SyGlobalUtils.config().webUrl().get(URLType.VIP_WINDOW));
        assertEquals(local + "/h5sdk/client/silent/login", SyGlobalUtils.config().webUrl().get(URLType.SILENT_LOGIN));

        JsonObject body = request.json();
        Map<String, Object> signed = new HashMap<>();
        // Exactly these five fields, as strings, are expected to make up the signed set; the
        // recomputed MD5 must equal the sent sign.
        for (String key : new String[]{"jh_app_id", "sdk_version", "type", "time_stamp", "is_native"}) {
            signed.put(key, body.get(key).getAsString());
        }
        assertEquals("10086", body.get("jh_app_id").getAsString());
        assertEquals(Utils.generateSignMD5(signed), body.get("sign").getAsString());
    }
}
