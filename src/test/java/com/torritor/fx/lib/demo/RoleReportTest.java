/*
 * Checks that btn_report refuses with a toast before login and, after login with 7 typed as the
 * VIP level, sends four role reports and one level-up report whose bodies carry that level, the
 * logged-in user id, the role name and the app key. It also checks that the role kept in
 * SyGlobalUtils took the VIP level and an access token, and that the server-page report went out
 * once.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;

import com.google.gson.JsonObject;
import com.torritor.sy.sdk.core.SyGlobalUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * btn_report needs a login; then its five reports reach their endpoints with the role data typed in
 * edit_level (the VIP level), and the role is kept for the other modules.
 */
@RunWith(RobolectricTestRunner.class)
public class RoleReportTest {

    @Test
    public void reportButtonPostsFiveReports() {
        MainActivity activity = Harness.start(true);
        Harness.click("btn_report");
        assertEquals("还未登录", ShadowToast.getTextOfLatestToast());

        Pages.loginDemo();
        ((TextInputLayout) activity.findViewById(R.id.edit_level)).getEditText().setText("7");
        Harness.click("btn_report");
        // Read after login and turned into a string, since the four report bodies carry the id as
        // text.
        String userId = String.valueOf(SyGlobalUtils.config().getUserId());
        for (String path : new String[]{"/data/server-page", "/data/role-create-page", "/data/role-create-succeed", "/data/enter-game"}) {
            JsonObject body = Harness.awaitRequest(path).json();
            assertEquals(path, "7", body.get("vip_level").getAsString());
            assertEquals(path, userId, body.get("user_id").getAsString());
            assertEquals(path, "Role Test", body.get("role_name").getAsString());
            assertEquals(path, "10086", body.get("appkey").getAsString());
        }
        JsonObject levelUp = Harness.awaitRequest("/data/role/level-up").json();
        // The level-up body carries numbers: VIP level 7 from the field and role level 10 from the
        // demo's role.
        assertEquals(7, levelUp.get("vip_level").getAsInt());
        assertEquals(10, levelUp.get("role_level").getAsInt());
        assertEquals(1, Harness.server().received("/data/server-page").size());
        assertEquals(Integer.valueOf(7), SyGlobalUtils.event().getRoleMessage().getVipLevel());
        assertTrue(SyGlobalUtils.event().getRoleMessage().getAccessToken() != null);
    }
}
