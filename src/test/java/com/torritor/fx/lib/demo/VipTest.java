/*
 * Checks btn_vip_check against the server's answer for two accounts: the demo player is not VIP,
 * and after logout and login as vip_player the answer turns to VIP, with the status request
 * carrying that account's user id. btn_vip then opens the container on the VIP customer-service
 * URL.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.torritor.fx.sdk.FWxSDK;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * btn_vip_check shows what the server says of the logged-in account (names starting with "vip" are
 * VIP). btn_vip opens the VIP customer-service page.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Test
    public void vipStateFromServerAndVipWindow() {
        Harness.start(true);
        Pages.loginDemo();
        Harness.click("btn_vip_check");
        // The answer comes back asynchronously, so the toast is polled rather than read once.
        Harness.waitFor(() -> "当前账号 不是 VIP".equals(ShadowToast.getTextOfLatestToast()));

        Harness.click("btn_logout");
        Harness.click("btn_login");
        Pages.login("vip_player", Pages.PASSWORD);
        Harness.waitFor(() -> FWxSDK.getInstance().isLogin());
        Harness.click("btn_vip_check");
        Harness.waitFor(() -> "当前账号 是 VIP".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Harness.server().users.get("vip_player").userId,
                Harness.awaitRequest("/user/info/status").json().get("user_id").getAsInt());

        Harness.click("btn_vip");
        assertTrue(Harness.top() instanceof ThirdApplicationContainerActivity);
        // The page loads the VIP_WINDOW route the server's URL table set.
        assertEquals(Harness.server().url() + "/h5sdk/apiYellowLogin/vip-customer?type=snmj",
                shadowOf((WebView) Pages.page()).getLastLoadedUrl());
    }
}
