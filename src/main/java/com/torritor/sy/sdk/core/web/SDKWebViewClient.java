/*
 * Tracks main-frame load errors between page finishes so SDKWebView learns whether the last page
 * succeeded.
 */
package com.torritor.sy.sdk.core.web;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * SDKWebView 的 WebViewClient：页面加载结束时通知 SDKWebView，主页面加载出错记为失败
 */
public class SDKWebViewClient extends WebViewClient {
    private final SDKWebView webView;
    private boolean error = false;

    public SDKWebViewClient(SDKWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors from sub-resources such as images are ignored. A null request is treated like a
        // main-frame error.
        if (request == null || request.isForMainFrame()) {
            this.error = true;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onPageFinished(!error);
        // Reset so an error on one load does not mark the next, error-free load as failed.
        error = false;
    }
}
