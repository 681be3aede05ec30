/*
 * Logs each console message from the payment page at debug level under sy-web-console. Returning
 * true marks the message as handled, so WebView does not log it itself.
 */
package com.torritor.sy.sdk.core.web.pay;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.torritor.sy.sdk.core.web.SDKWebView;

/**
 * 支付页的 WebChromeClient：记录网页控制台输出
 */
public class SyPayWebChromeClient extends WebChromeClient {
    private static final String TAG = "sy-web-console";

    public SyPayWebChromeClient(SDKWebView webView) {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d(TAG, consoleMessage.message());
        return true;
    }
}
