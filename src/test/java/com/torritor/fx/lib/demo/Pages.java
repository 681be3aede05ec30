package com.torritor.fx.lib.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.web.common.WebEventHelper;
import com.torritor.sy.sdk.core.web.common.entity.WebEventType;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The H5 pages' part of each job: what the stand-in server's page would do in a browser (Robolectric's
 * WebView runs no JavaScript), done through the page's JS bridge entry.
 */
final class Pages {
    static final String PLAYER = "demo_player";
    static final String PASSWORD = "123456";

    private Pages() {
    }

    static void play(MainActivity activity, String button) {
        if (Harness.find(LoginRegisterActivity.class) != null) {
            login(System.getProperty("player", PLAYER), PASSWORD);
        }
        if (button.equals("btn_login") && System.getProperty("player", PLAYER).startsWith(FLASH_PLAYER)) {
            flashPage();
        }
    }

    /**
     * The page of the top activity: its web view, after the page finished loading.
     */
    static SyWebView page() {
        Activity top = Harness.top();
        SyWebView webView = top.findViewById(R.id.syWebView);
        if (webView == null) {
            throw new AssertionError("no page in " + top.getClass().getSimpleName());
        }
        shadowOf((WebView) webView).getWebViewClient().onPageFinished(webView, shadowOf((WebView) webView).getLastLoadedUrl());
        Harness.settle();
        return webView;
    }

    /**
     * Calls a handler of the SDK from the page's script, as the page's JS would.
     */
    static String call(SyWebView webView, String handler, String data) {
        SyWebView.JsEntry entry = (SyWebView.JsEntry) shadowOf((WebView) webView).getJavascriptInterface(SyWebView.JS_INTERFACE_NAME);
        String reply = entry.call(handler, data);
        Harness.settle();
        return reply;
    }

    /**
     * The login page: posts the name and password to its server, then hands the answer to the SDK.
     */
    static JsonObject login(String name, String password) {
        JsonObject answer = post("/h5sdk/api/login", "{\"user_name\":\"" + name + "\",\"password\":\"" + password + "\"}");
        JsonObject data = answer.getAsJsonObject("data");
        call(page(), "registLoginVerifySuccessFunction", data.toString());
        return data;
    }

    /**
     * The register page: creates the account, then reports it to the SDK.
     */
    static JsonObject register(String name, String password) {
        JsonObject answer = post("/h5sdk/api/register", "{\"user_name\":\"" + name + "\",\"password\":\"" + password + "\"}");
        JsonObject data = answer.getAsJsonObject("data");
        call(page(), "registScreenShotingFunction", data.toString());
        return data;
    }

    /**
     * Logs the demo in: the login button, the page's part, then the demo's own verification.
     */
    static void loginDemo() {
        Harness.click("btn_login");
        login(PLAYER, PASSWORD);
        Harness.waitFor(() -> FWxSDK.getInstance().isLogin());
    }

    static JsonObject post(String path, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Harness.server().url() + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The stand-in server's flash campaign targets players whose name starts with this.
     */
    static final String FLASH_PLAYER = "flash";

    /**
     * After a login the SDK asks the server for the login flash rules; waits until its flash page opened.
     */
    static ThirdApplicationContainerActivity flashPage() {
        Harness.waitFor(() -> Harness.find(ThirdApplicationContainerActivity.class) != null);
        return Harness.find(ThirdApplicationContainerActivity.class);
    }

    /**
     * Lets real time pass (the SDK's timers run on their own threads), with the main looper's clock
     * moving along: the start command's wait:SECONDS.
     */
    static void waitSeconds(long seconds) {
        long until = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < until) {
            Harness.idleFor(50);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The game opens a prepared web event (nothing in the SDK calls WebEventHelper): the start command's
     * event:NAME, e.g. event:GIFT_CENTER.
     */
    static void webEvent(String name) {
        WebEventHelper.triggerEvent(WebEventType.valueOf(name));
        Harness.settle();
    }

    /**
     * What the SDK last sent to a page under that name (the data of its latest native->js message), or null.
     */
    static String sent(String name) {
        String prefix = SyWebView.LOG_NATIVE_TO_JS + " name=" + name + " ";
        String data = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SyWebView.TAG)) {
            if (item.msg.startsWith(prefix)) {
                data = item.msg.substring(item.msg.indexOf(" data=") + 6);
            }
        }
        return data;
    }
}
