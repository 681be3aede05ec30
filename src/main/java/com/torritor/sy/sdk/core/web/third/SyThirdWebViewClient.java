/*
 * Gives the third-party container page a WebViewClient that takes all its link handling from
 * SyPayWebViewClient and adds no behavior of its own.
 */
package com.torritor.sy.sdk.core.web.third;

import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.pay.SyPayWebViewClient;

/**
 * 三方容器页的 WebViewClient：与支付页相同，可打开支付应用的链接
 */
public class SyThirdWebViewClient extends SyPayWebViewClient {
    public SyThirdWebViewClient(SDKWebView webView, WebFragment.CallApi callApi) {
        super(webView, callApi);
    }
}
