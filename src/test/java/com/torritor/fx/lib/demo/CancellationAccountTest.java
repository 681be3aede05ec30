/*
 * Opens the account-cancellation page twice for the logged-in demo player and records each
 * callback as "code message". The first time, the page cancels the account: the request carries
 * the player's user id and the role id, and afterwards the server no longer holds the user. The
 * second time, back closes the page, so the callback reports a cancel and the two results arrive
 * in that order.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.web.logout.CancellationAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * cancellationAccount: the server's URL table gives the account-cancellation page; the page cancels
 * the account on its server and its answer reaches the callback; closing the page without one cancels.
 */
@RunWith(RobolectricTestRunner.class)
public class CancellationAccountTest {

    @Test
    public void pageAnswerReachesCallback() {
        Harness.start(true);
        Pages.loginDemo();
        // The page address comes from the server's URL table, which can arrive after login, so the
        // test waits until it points at the cancellation path.
        Harness.waitFor(() -> SyGlobalUtils.config().webUrl().get(URLType.LOGOUT_URL).endsWith("/h5sdk/account/cancel"));
        // The user id is read now because the server drops the user once the account is cancelled.
        int userId = Harness.server().users.get(Pages.PLAYER).userId;
        List<String> results = new ArrayList<>();
        RoleMessage role = new RoleMessage().setRoleId("role_id_test").setRoleName("角色").setServerId("1").setServerName("server_name");

        FWxSDK.getInstance().cancellationAccount(role, (code, message) -> results.add(code + " " + message));
        Harness.settle();
        assertTrue(Harness.top() instanceof CancellationAccountActivity);
        Pages.cancelAccount();
        JsonObject sent = Harness.awaitRequest("/h5sdk/api/account/cancel").json();
        assertEquals(userId, sent.get("user_id").getAsInt());
        assertEquals("role_id_test", sent.get("role_id").getAsString());
        assertNull(Harness.server().users.get(Pages.PLAYER));

        FWxSDK.getInstance().cancellationAccount(role, (code, message) -> results.add(code + " " + message));
        Harness.settle();
        Harness.back();
        assertEquals(Arrays.asList("1 账号已注销", "-1 取消注销"), results);
    }
}
