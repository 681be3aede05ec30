/*
 * Keeps http and https navigation inside the payment web view and hands every other scheme to the
 * system as an ACTION_VIEW intent. It inherits the load-success tracking of SDKWebViewClient.
 */
package com.torritor.sy.sdk.core.web.pay;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.SDKWebViewClient;
import com.torritor.sy.sdk.core.web.WebFragment;

/**
 * 支付页的 WebViewClient：http(s) 链接在页内打开，其余（支付宝、微信等应用链接）交给系统
 */
public class SyPayWebViewClient extends SDKWebViewClient {
    private static final String TAG = "sy-pay-client";

    public SyPayWebViewClient(SDKWebView webView, WebFragment.CallApi callApi) {
        super(webView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            // false lets WebView load the URL itself.
            return false;
        }
        try {
            // When no app handles the scheme, the exception is logged and the navigation is still
            // consumed, so the page stays where it was.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            Log.e(TAG, "no app for " + uri, e);
        }
        return true;
    }
}
