/*
 * Checks that registering a new account from the login page calls the game's register callback
 * exactly once, with SUCCESS and auth info carrying the server's user id and the typed name.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * An account registered on the login page reaches the game's register callback.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerReachesCallback() {
        Harness.start(true);
        List<String> registered = new ArrayList<>();
        // Set before the login click so it is in place when registration finishes; each call is
        // stored as the result plus the info's Gson form.
        FWxSDK.getInstance().setRegisterCallback((FxResult result, FxAuthInfo info, String message) ->
                registered.add(result + " " + new com.google.gson.Gson().toJson(info)));
        Harness.click("btn_login");
        JsonObject user = Pages.register("new_player", "abcdef");

        assertEquals(1, registered.size());
        // The expected text relies on Gson writing userId before userName and leaving out null
        // fields.
        assertEquals("SUCCESS {\"userId\":\"" + user.get("user_id").getAsString() + "\",\"userName\":\"new_player\"}",
                registered.get(0));
    }
}
