package com.torritor.fx.lib.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.web.common.WebEventHelper;
import com.torritor.sy.sdk.core.web.common.entity.WebEventType;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.sy.sdk.core.web.pay.PayActivity;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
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
        playBox();
        // after switching account the login screen stays for the player
        if (Harness.find(LoginRegisterActivity.class) != null && !button.equals("btn_switch_account")) {
            yiDunToken();
            login(System.getProperty("player", PLAYER), PASSWORD);
        }
        if (button.equals("btn_report_enter_game") && FWxSDK.getInstance().isLogin()) {
            antiCheatVerdict();
        }
        if (button.equals("btn_login") && System.getProperty("player", PLAYER).startsWith(FLASH_PLAYER)) {
            flashPage();
        }
        if (Harness.top() instanceof PayActivity) {
            JsonObject order = payOrder();
            if (order != null) {
                payResult(order);
            }
        }
        // the server's answer: the VIP toast, the exit popup
        if (button.equals("btn_vip_check")) {
            Harness.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("当前账号"));
        }
        long exitNotices = ShadowLog.getLogsForTag("sy-exit").stream().filter(item -> item.msg.startsWith("exitNotice")).count();
        if (button.equals("back") && exitNotices > exitPopups) {
            exitPopups = exitNotices;
            Harness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /**
     * The page of the top activity: its web view, after the page finished loading.
     */
    static SyWebView page() {
        Harness.settle();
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
     * The login page asks the SDK for the risk token when it loads (getYiDunToken) and gets it back
     * through transferYiDunInfo; returns that data once it arrived.
     */
    static String yiDunToken() {
        int before = nativeToJs("transferYiDunInfo").size();
        call(page(), "getYiDunToken", "");
        Harness.waitFor(() -> nativeToJs("transferYiDunInfo").size() > before);
        return nativeToJs("transferYiDunInfo").get(before);
    }

    /**
     * The data of every native->js call of that name so far (from the bridge's log).
     */
    static List<String> nativeToJs(String name) {
        List<String> data = new ArrayList<>();
        String head = SyWebView.LOG_NATIVE_TO_JS + " name=" + name + " ";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SyWebView.TAG)) {
            if (item.msg.startsWith(head)) {
                data.add(item.msg.substring(item.msg.indexOf(" data=") + 6));
            }
        }
        return data;
    }

    /**
     * After ENTER_GAME: waits for the anti-cheat check the poll sent and for the server's verdict
     * to be delivered (a hit opens the blocked page 1.5 s later).
     */
    static void antiCheatVerdict() {
        Harness.awaitRequest("/game/r-c/pop/detail");
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        Harness.settle();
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
     * The skipWXBox2Sdk events that go to the box: open its page when it is installed, else download it.
     */
    static final java.util.List<String> BOX_EVENTS = java.util.Arrays.asList("boxMainPage", "boxGameDetail", "boxMoreGift", "boxAnyPage", "boxCloudPage");
    private static boolean boxPlayed;

    /**
     * The page's game-box part in the start command (-Dbox=a,b,c), once, on the first page shown after a button and
     * before that page's own part: each name is a skipWXBox2Sdk event or a box handler of every page
     * (sendBoxType2H5, registBackToAuthPage). -DboxInstalled=true first installs the box, as its installer would.
     */
    static void playBox() {
        String names = System.getProperty("box", "");
        if (boxPlayed || names.isEmpty() || Harness.top().findViewById(R.id.syWebView) == null) {
            return;
        }
        boxPlayed = true;
        if (Boolean.getBoolean("boxInstalled")) {
            installBox();
        }
        for (String name : names.split(",")) {
            if (name.equals("sendBoxType2H5") || name.equals("registBackToAuthPage")) {
                call(page(), name, "");
            } else {
                skipBox(page(), name, null);
            }
        }
    }

    /**
     * The page's box link: skipWXBox2Sdk with the event, the box's download URL on the page's server and, for
     * boxAnyPage / boxCloudPage, the route; waits until the box is opened or its package handed to the installer.
     */
    static void skipBox(SyWebView page, String event, String syAppKey) {
        JsonObject req = new JsonObject();
        req.addProperty("event", event);
        if (syAppKey != null) {
            req.addProperty("syAppKey", syAppKey);
        }
        if (event.equals("boxAnyPage")) {
            req.addProperty("routePath", "/pages/gift/list");
        } else if (event.equals("boxCloudPage")) {
            req.addProperty("routePath", Harness.server().url() + "/h5sdk/box/cloud");
        }
        req.addProperty("boxUrl", Harness.server().url() + server.StandInServer.BOX_PACKAGE_PATH);
        int before = Harness.EXTERNAL.size();
        call(page, "skipWXBox2Sdk", req.toString());
        if (BOX_EVENTS.contains(event)) {
            Harness.waitFor(() -> Harness.EXTERNAL.size() > before);
        }
    }

    /**
     * Installs the game box in the device's package manager.
     */
    static void installBox() {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = com.torritor.sy.sdk.core.fun.box.wx.WxBox.WX_BOX_PACKAGE;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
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

    /**
     * Exit popups the start command has waited for.
     */
    private static long exitPopups;

    /**
     * The pay page: takes the order info from the SDK, creates the order on its server and hands the created
     * order to the SDK. Returns the created order, or null after reporting the server's refusal.
     */
    static JsonObject payOrder() {
        SyWebView page = page();
        String info = call(page, "getOrdersInfo", "");
        JsonObject answer = post("/h5sdk/api/pay/create", info);
        if (answer.get("ret").getAsInt() != 1) {
            call(page, "registFunFailFunction", "{\"msg\":\"" + answer.get("msg").getAsString() + "\"}");
            return null;
        }
        JsonObject order = answer.getAsJsonObject("data");
        call(page, "registInnerPurchaseFunction", order.toString());
        return order;
    }

    /**
     * The pay page back from the pay app: reads the order's state from its server and reports it to the SDK.
     */
    static void payResult(JsonObject order) {
        String orderId = order.getAsJsonObject("orderInfo").get("yw_order_sn").getAsString();
        JsonObject answer = post("/h5sdk/api/pay/state", "{\"yw_order_sn\":\"" + orderId + "\"}");
        boolean paid = answer.get("ret").getAsInt() == 1 && "paid".equals(answer.getAsJsonObject("data").get("state").getAsString());
        call(page(), paid ? "registFunSuccessReportFunction" : "registFunFailFunction",
                "{\"msg\":\"" + (paid ? "支付成功" : "订单未支付") + "\"}");
    }

    /**
     * The account-cancellation page: takes the account from the SDK, has its server cancel it and reports
     * the answer to the SDK.
     */
    static void cancelAccount() {
        SyWebView page = page();
        JsonObject answer = post("/h5sdk/api/account/cancel", call(page, "getCancellationAccountInfo", ""));
        JsonObject result = new JsonObject();
        if (answer.get("ret").getAsInt() == 1) {
            result = answer.getAsJsonObject("data");
        } else {
            result.addProperty("code", 0);
            result.addProperty("message", answer.get("msg").getAsString());
        }
        call(page, "cancellationAccountResult", result.toString());
    }

    /**
     * Types the text into the input with that id name (a TextInputLayout's edit text) of the activity.
     */
    static void type(Activity activity, String idName, String text) {
        View view = activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
        TextView input = view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (TextView) view;
        input.setText(text);
    }
}
