/*
 * Calls the common bridge handlers on the SDK login page through the page's JS entry. It checks
 * visibility, app key, UUID, OAID, IP, the download intent, privacy consent, the float ball opened
 * from a bridge thread, redirection and quitting. It ends with a refused policy followed by
 * registExitApp, which must log two exits.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The common handlers every SDK page has, driven from the login page's script; a refused privacy
 * policy exits the game three seconds later, as registExitApp does at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PageHandlersTest {

    @Test
    public void commonHandlers() {
        MainActivity activity = Harness.start(true);
        Pages.loginDemo();
        Harness.click("btn_login");
        SyWebView page = Pages.page();
        // a secure page loads no plain-HTTP script that could reach the bridge
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());

        // "-1" hides the web container and "1" shows it again.
        Pages.call(page, "setWebContainerVisibility", "-1");
        assertEquals(View.GONE, page.getVisibility());
        Pages.call(page, "setWebContainerVisibility", "1");
        assertEquals(View.VISIBLE, page.getVisibility());
        // The permission list is a string that must name registExitApp.
        assertTrue(Pages.call(page, "getAllPermissions", "").contains("registExitApp"));
        assertEquals("10086", Pages.call(page, "syGetAppKey", ""));
        assertEquals(SyGlobalUtils.syUtil().localUUID(), Pages.call(page, "syGetLocalUuid", ""));
        assertEquals(SyGlobalUtils.syUtil().oaid(), Pages.call(page, "syGetOaid", ""));
        assertFalse(Pages.call(page, "getOutNetIp", "").isEmpty());
        assertEquals("", Pages.call(page, "getCoryDisplayContent", ""));

        Pages.call(page, "gameOpenDownloads", "{\"gameUrl\":\"https://download.example/game.apk\"}");
        // The download must be the most recent intent that left the app, with ACTION_VIEW and the
        // game's URL.
        Intent download = Harness.EXTERNAL.get(Harness.EXTERNAL.size() - 1);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://download.example/game.apk", download.getDataString());

        // Clearing the consent preferences makes the "1" below the only source of the stored
        // agreement; the page then closes, leaving MainActivity on top.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserProtocolActivity.USER_PROTOCOL_SP_NAME, 0)
                .edit().clear().commit();
        Pages.call(page, "registerPrivacyPolicy", "1");
        assertTrue(UserProtocolActivity.agree(activity));
        assertTrue(Harness.top().toString(), Harness.top() instanceof MainActivity);

        Harness.click("btn_login");
        // the page's script calls on the bridge's thread; the login screen closes while it waits
        SyWebView.JsEntry entry = (SyWebView.JsEntry) shadowOf((WebView) Pages.page()).getJavascriptInterface(SyWebView.JS_INTERFACE_NAME);
        // Until the bridge thread returns, the test keeps the main looper running; it then expects
        // the float-window page with reRoute=gift.
        Thread bridge = new Thread(() -> entry.call("openFloatBall", "gift"));
        bridge.start();
        Harness.waitFor(() -> !bridge.isAlive());
        ThirdApplicationContainerActivity third = Harness.find(ThirdApplicationContainerActivity.class);
        assertTrue(Harness.OPENED.contains("ThirdApplicationContainerActivity"));
        assertTrue(Pages.page().getUrl(), Pages.page().getUrl().endsWith("/h5sdk/floatWindow?reRoute=gift"));
        // Closes the float page so the next login click starts from MainActivity.
        third.finish();
        Harness.settle();

        Harness.click("btn_login");
        // The redirect leaves a login screen on top and sets the WeChat-login flag.
        Pages.call(Pages.page(), "redirNormalLogin", "");
        assertTrue(Harness.top() instanceof LoginRegisterActivity);
        assertTrue(SyGlobalUtils.config().isWechatLogin());

        // Quitting logs the user out and closes the login page.
        Pages.call(Pages.page(), "registQuitGameFunction", "");
        assertFalse(SyGlobalUtils.config().isLogin());
        assertTrue(Harness.top() instanceof MainActivity);

        Harness.click("btn_login");
        // "0" refuses the policy and schedules an exit for three seconds later, while
        // registExitApp exits at once. After 900 ms only the immediate exit has finished the
        // activity; after 3100 ms in all, both exits have been logged.
        Pages.call(Pages.page(), "registerPrivacyPolicy", "0");
        Pages.call(Pages.page(), "registExitApp", "");
        Harness.idleFor(900);
        assertTrue(activity.isFinishing());
        Harness.idleFor(2200);
        assertEquals(2, ShadowLog.getLogsForTag("sy-system").stream().filter(item -> "exitApp".equals(item.msg)).count());
    }
}
