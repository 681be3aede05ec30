package com.torritor.sy.sdk.core.web.pay;

import com.torritor.lib.jsbridge.proxy.SyCallHandler;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;

/**
 * 支付页
 */
public class PayFragment extends WebFragment {

    @Override
    protected String webUrl() {
        return SyGlobalUtils.config().webUrl().get(URLType.PAY);
    }

    @Override
    protected void loadBefore(SDKWebView webView, CallApi api) {
        webView.setWebViewClient(new SyPayWebViewClient(webView, api));
        webView.setWebChromeClient(new SyPayWebChromeClient(webView));
    }

    /**
     * 支付页的网页接口（原生调用网页）
     */
    public interface PayCallApi {
        /**
         * 回到页面时让网页查询订单状态
         */
        @SyCallHandler("checkOrderState")
        void checkOrderState();
    }
}
