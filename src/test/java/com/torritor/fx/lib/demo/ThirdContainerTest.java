package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.fun.active.flash.rule.FlashRuleProcessor;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.web.login.LoginFragment;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;
import com.torritor.sy.sdk.core.web.third.ThirdWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;

/**
 * The third-party container hosts the box one-key login page (LoginFragment) or a page in
 * ThirdWebFragment, which gets the role with the shown flash ids, reports the flashes the page showed
 * and asks the page to check its order when it comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdContainerTest {

    @Test
    public void boxLoginAndThirdPage() {
        MainActivity activity = Harness.start(true);
        // box one-key login: the login page in the container
        String boxLogin = Harness.server().url() + "/h5sdk/client/v2/login?from=box";
        ThirdApplicationContainerActivity.load(activity, new LoginActivityBean().setUrl(boxLogin));
        Harness.settle();
        assertTrue(Harness.top() instanceof ThirdApplicationContainerActivity);
        assertTrue(((ThirdApplicationContainerActivity) Harness.top()).getSupportFragmentManager().getFragments().get(0) instanceof LoginFragment);
        assertEquals(boxLogin, shadowOf((WebView) Pages.page()).getLastLoadedUrl());
        Pages.login(Pages.PLAYER, Pages.PASSWORD);
        Harness.waitFor(() -> FWxSDK.getInstance().isLogin());
        assertNull(Harness.find(ThirdApplicationContainerActivity.class));

        // a page in ThirdWebFragment, after a login flash was shown
        Integer userId = SyGlobalUtils.config().getUserId();
        SyGlobalUtils.event().setRoleMessage(new RoleMessage().setRoleId("r1").setLevel(7).setUserId(userId)
                .setServerCreatedTime(new GregorianCalendar(2026, Calendar.MARCH, 5, 9, 30, 0).getTime()));
        FlashRuleProcessor.mFlashType = 12;
        FlashRuleProcessor.getInstance().getRecordManager().recordFlashId(12, new LinkedHashSet<>(Arrays.asList("101", "102")), SyGlobalUtils.syUtil(), true);
        String url = Harness.server().url() + "/h5sdk/activity/summary";
        // the container drops a load that comes within a second of the previous one
        FlashTest.sleep(1100);
        ThirdApplicationContainerActivity.load(activity, new LoadConfig(url));
        Harness.settle();
        assertTrue(((ThirdApplicationContainerActivity) Harness.top()).getSupportFragmentManager().getFragments().get(0) instanceof ThirdWebFragment);
        SyWebView page = Pages.page();
        assertEquals(url, shadowOf((WebView) page).getLastLoadedUrl());
        assertEquals("10086", Pages.sent("transferGameAppKey"));
        JsonObject role = JsonParser.parseString(Pages.sent("transferRoleInfo")).getAsJsonObject();
        assertEquals("r1", role.get("role_id").getAsString());
        assertEquals("[\"101\",\"102\"]", role.get("show_flash_id").toString());
        assertEquals("2026-03-05 09:30:00", role.get("server_created_at").getAsString());

        // the page reports the flashes it showed
        Pages.call(page, "setActionFloatParams", "101,102");
        JsonObject report = Harness.awaitRequest("/noncore/event-track/extra").json();
        assertEquals("101,102", report.get("flash_ids").getAsString());
        assertEquals(12, report.get("type").getAsInt());
        assertEquals((int) userId, report.get("user_id").getAsInt());

        // 2 s after the page resumed, it is asked to check its order
        assertEquals(0, count("checkOrderState"));
        Harness.idleFor(1000);
        assertEquals(0, count("checkOrderState"));
        Harness.idleFor(1000);
        assertEquals(1, count("checkOrderState"));
    }

    private static int count(String name) {
        return (int) ShadowLog.getLogsForTag(SyWebView.TAG).stream()
                .filter(item -> item.msg.startsWith(SyWebView.LOG_NATIVE_TO_JS + " name=" + name + " ")).count();
    }
}
