/*
 * Opens a protocol page in its own WebView. Callers use skip with a URL, which travels as an
 * intent extra and is loaded in onCreate. Back steps through the page's history before it closes
 * the page, and onDestroy releases the WebView.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yw.lib.view.propocol.R;

/**
 * 在 WebView 中展示一个协议链接
 */
public class ProtocolWebActivity extends Activity {
    private static final String TAG = "sy-ProtocolWebActivity";
    private static final String URL_TAG = "protocol_url";

    private WebView webView;

    public static void skip(Context context, String url) {
        Intent intent = new Intent(context, ProtocolWebActivity.class);
        intent.putExtra(URL_TAG, url);
        // Starting an activity from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK; from an activity, the new page joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iyw_lib_view_protocol_web);
        webView = findViewById(R.id.wx_protocol_web);
        // 协议页面在本页内打开，不跳到外部浏览器
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra(URL_TAG);
        Log.d(TAG, "load: " + url);
        // With no URL extra the WebView stays blank rather than being asked to load null.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // 页面内有历史时先回退，否则关闭
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The field is set to null after destroy, so a late onBackPressed skips the WebView and
        // falls through to the default handling.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
