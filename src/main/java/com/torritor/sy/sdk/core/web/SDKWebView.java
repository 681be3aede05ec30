/*
 * Extends the JS-bridge web view with a success flag for the last page load. The SDKWebViewClient
 * installed in the constructor reports each finished page through onPageFinished, which stores the
 * result and notifies the single listener. A replacement client that does not extend
 * SDKWebViewClient stops these updates.
 */
package com.torritor.sy.sdk.core.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.torritor.lib.jsbridge.SyWebView;

/**
 * SDK 的网页：带 JS 桥，记录页面是否加载成功
 */
public class SDKWebView extends SyWebView {
    private PageLoadFinishListener pageLoadFinishListener;
    private volatile boolean loadSuccess = false;
    private float focusY;

    public SDKWebView(Context context) {
        this(context, null);
    }

    public SDKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new SDKWebViewClient(this));
    }

    public void setDebug(boolean debug) {
        // Web contents debugging is a static, process-wide WebView setting, so this affects every
        // WebView in the app, not just this instance.
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    public void setPageLoadFinishListener(PageLoadFinishListener listener) {
        this.pageLoadFinishListener = listener;
    }

    public boolean isWebViewLoadSuccess() {
        return loadSuccess;
    }

    /**
     * 最近一次触摸的纵坐标
     */
    public void setFocusY(float focusY) {
        this.focusY = focusY;
    }

    void onPageFinished(boolean success) {
        loadSuccess = success;
        if (pageLoadFinishListener != null) {
            pageLoadFinishListener.onPageLoadFinish();
        }
    }

    public interface PageLoadFinishListener {
        void onPageLoadFinish();
    }
}
