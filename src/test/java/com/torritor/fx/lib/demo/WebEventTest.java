/*
 * Follows the prepared config end to end. Init posts /game/client/prepare-config, the three
 * features land both in the config's map and in the sp_config_polling preferences, and after login
 * a role is set for pages to read. triggerEvent then opens GIFT_CENTER in WebEventActivity, where
 * the page receives init data, app key, voucher, blocked info and role and saves an image;
 * CUSTOMER_SERVICE becomes a VIEW intent on its URL; an event removed from the map opens nothing.
 * pollingCache last drives a fresh ClientPrepareConfigPolling on its own map.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.ClientPrepareConfigPolling;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.http.entity.ClientPrepareConfigResp;
import com.torritor.sy.sdk.core.web.common.WebEventActivity;
import com.torritor.sy.sdk.core.web.common.WebEventHelper;
import com.torritor.sy.sdk.core.web.common.entity.WebEventType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The prepared config is polled at init and cached; a web event opens its page in
 * WebEventActivity, or an external link for types 2 and 3; the page gets init, voucher, app key, blocked
 * info and role, and saves an image. Then the polling's cache rules.
 */
@RunWith(RobolectricTestRunner.class)
public class WebEventTest {

    @Test
    public void preparedConfigOpensWebEvents() {
        Harness.start(true);
        assertEquals(10086, Harness.awaitRequest("/game/client/prepare-config").json().get("appkey").getAsInt());
        Map<WebEventType, ClientPrepareConfigResp.Feature> features = SyGlobalUtils.config().getWebPrepareConfig();
        // The map fills asynchronously; the test keeps this live map, waits for three entries and
        // later removes one from it.
        Harness.waitFor(() -> features.size() == 3);
        // The cache is written one preference per feature, so three keys mean all features were
        // stored.
        Harness.waitFor(() -> SyGlobalUtils.syUtil().activity().sp("sp_config_polling").getAll().size() == 3);
        Pages.loginDemo();
        // No server creation time is set on this role, which the server_created_at check below
        // depends on.
        SyGlobalUtils.event().setRoleMessage(new RoleMessage().setRoleId("r1").setRoleName("武松").setLevel(3)
                .setServerId("s1").setServerName("一区").setUserId(SyGlobalUtils.config().getUserId()));

        // A page of the SDK's web container
        WebEventHelper.triggerEvent(WebEventType.GIFT_CENTER);
        // settle lets the started activity come up before top is read.
        Harness.settle();
        assertTrue(Harness.top() instanceof WebEventActivity);
        SyWebView page = Pages.page();
        // The page loads exactly the URL the feature carries.
        assertEquals(features.get(WebEventType.GIFT_CENTER).getValue(), shadowOf((WebView) page).getLastLoadedUrl());
        assertEquals("10086", JsonParser.parseString(Pages.sent("registJSInitial")).getAsJsonObject().get("appkey").getAsString());
        assertEquals("10086", Pages.sent("transferGameAppKey"));
        assertNotNull(Pages.sent("transferVoucherData"));
        // With nothing blocked the page gets an empty string.
        assertEquals("", Pages.sent("transferBlockedPageInfo"));
        // The role reaches the page as JSON text, level included as a string.
        JsonObject role = JsonParser.parseString(Pages.sent("transferRoleInfo")).getAsJsonObject();
        assertEquals("r1", role.get("role_id").getAsString());
        assertEquals("3", role.get("level").getAsString());
        // no server creation date: empty, not "null"
        assertEquals("", role.get("server_created_at").getAsString());

        // The image comes from the test server; the file is expected under the app's external
        // Pictures folder with the URL's file name, and its length is polled because the download
        // is asynchronous.
        Pages.call(page, "registSaveImgFunction", Harness.server().url() + "/h5sdk/img/poster.png");
        File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "poster.png");
        Harness.waitFor(() -> saved.length() > 0);
        Harness.back();
        // Back finishes the activity, so none is left to find.
        assertNull(Harness.find(WebEventActivity.class));
        // closed, the page's fragment is not held any more
        assertNull(ReflectionHelpers.getStaticField(WebEventActivity.class, "fragment"));

        // type 2: an external link
        WebEventHelper.triggerEvent(WebEventType.CUSTOMER_SERVICE);
        Harness.settle();
        // The latest external intent is the one this event started.
        Intent link = Harness.EXTERNAL.get(Harness.EXTERNAL.size() - 1);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(features.get(WebEventType.CUSTOMER_SERVICE).getValue(), link.getDataString());

        // an event the server did not configure opens nothing
        features.remove(WebEventType.WELFARE_ACTIVITY);
        // The count before the trigger; an equal count after it shows no activity was started.
        int opened = Harness.OPENED.size();
        WebEventHelper.triggerEvent(WebEventType.WELFARE_ACTIVITY);
        Harness.settle();
        assertEquals(opened, Harness.OPENED.size());

        // Runs last, since it clears the sp_config_polling preferences that init filled.
        pollingCache();
    }

    /**
     * The cache holds only the events this SDK knows, and only the server's latest ones; short refresh
     * intervals are ignored.
     */
    private void pollingCache() {
        // A fresh map keeps these results apart from the SDK's own features.
        ConcurrentHashMap<WebEventType, ClientPrepareConfigResp.Feature> map = new ConcurrentHashMap<>();
        ClientPrepareConfigPolling polling = new ClientPrepareConfigPolling(SyGlobalUtils.syUtil(), map);
        // Two entries are seeded and commit writes them synchronously, so the load below reads
        // both; VIP_CENTER is the one expected to be dropped.
        SyGlobalUtils.syUtil().activity().sp("sp_config_polling").edit().clear()
                .putString("WELFARE_ACTIVITY", "{\"event\":\"WELFARE_ACTIVITY\",\"type\":1,\"value\":\"http://127.0.0.1/w\"}")
                .putString("VIP_CENTER", "{\"event\":\"VIP_CENTER\",\"type\":1,\"value\":\"http://127.0.0.1/v\"}")
                .commit();
        // The map is still empty here, so the load takes effect.
        polling.loadFromCacheIfEmpty();
        assertEquals(Collections.singleton(WebEventType.WELFARE_ACTIVITY), map.keySet());
        assertEquals("http://127.0.0.1/w", map.get(WebEventType.WELFARE_ACTIVITY).getValue());

        // Trace: refresh 30 and two features come in; only GIFT_CENTER survives, the earlier
        // WELFARE_ACTIVITY is gone, and the refresh stays at 86400.
        process(polling, "{\"refresh_second\":30,\"features\":[{\"event\":\"GIFT_CENTER\",\"type\":3,\"value\":\"http://127.0.0.1/g\"},"
                + "{\"event\":\"VIP_CENTER\",\"type\":1,\"value\":\"http://127.0.0.1/v\"}]}");
        assertEquals(Collections.singleton(WebEventType.GIFT_CENTER), map.keySet());
        assertEquals(86400, polling.getRefreshSecond());
        // The preferences are rewritten to hold the same single feature as the map.
        assertEquals(new HashSet<>(Arrays.asList("GIFT_CENTER")), SyGlobalUtils.syUtil().activity().sp("sp_config_polling").getAll().keySet());
        assertEquals(3, map.get(WebEventType.GIFT_CENTER).getType());

        // A response with refresh 120 and no features: 120 is taken, and both map and preferences
        // are emptied.
        process(polling, "{\"refresh_second\":120}");
        assertEquals(120, polling.getRefreshSecond());
        assertTrue(map.isEmpty());
        assertTrue(SyGlobalUtils.syUtil().activity().sp("sp_config_polling").getAll().isEmpty());
        assertFalse(polling.isPolling());
    }

    /**
     * Calls the private processConfigResponse by reflection, with the JSON parsed through the
     * SDK's gson into ClientPrepareConfigResp.
     */
    private static void process(ClientPrepareConfigPolling polling, String json) {
        ReflectionHelpers.callInstanceMethod(polling, "processConfigResponse", ReflectionHelpers.ClassParameter.from(
                ClientPrepareConfigResp.class, SyGlobalUtils.syUtil().gson().from(json, ClientPrepareConfigResp.class)));
    }
}
