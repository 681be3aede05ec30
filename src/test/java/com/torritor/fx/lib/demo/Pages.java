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
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.sy.sdk.core.web.pay.PayActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        if (button.equals("back") && Harness.top() == activity) {
            Harness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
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
