/*
 * Runs the payment page. loadBefore installs the payment web view and chrome clients and builds
 * the native-to-page proxy. The page then reads the order, reports a created order for polling,
 * and ends with success or failure. sendResult passes each outcome to the global event hub once
 * and closes the activity. If the fragment is destroyed first, onDestroy reports CANCEL.
 */
package com.torritor.sy.sdk.core.web.pay;

import android.text.TextUtils;
import android.util.Log;

import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.proxy.SyCallHandler;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.fun.pay.PayResultListener;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;

import org.json.JSONObject;

/**
 * 支付页
 */
public class PayFragment extends WebFragment {
    private static final String TAG = "sy-pay-page";

    private PayCallApi payCallApi;
    /**
     * 页面已交回结果；没有结果就关闭视为取消
     */
    private boolean resultSent = false;
    /**
     * 离开过页面（如跳转支付应用），回来时让网页查询订单状态
     */
    private boolean paused = false;

    @Override
    protected String webUrl() {
        return SyGlobalUtils.config().webUrl().get(URLType.PAY);
    }

    @Override
    protected void loadBefore(SDKWebView webView, CallApi api) {
        webView.setWebViewClient(new SyPayWebViewClient(webView, api));
        webView.setWebChromeClient(new SyPayWebChromeClient(webView));
        // payCallApi is only assigned here, so onResume relies on loadBefore having run before the
        // first pause.
        payCallApi = webView.create(PayCallApi.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        // paused is never reset, so every resume after the first pause triggers another order
        // check.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            payCallApi.checkOrderState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!resultSent) {
            SyGlobalUtils.event().payResult(PayResultListener.Code.CANCEL, "支付取消");
        }
    }

    /**
     * 网页取本次支付的订单信息
     */
    @SyHandler("getOrdersInfo")
    public OrderInfo getOrdersInfo() {
        return SyGlobalUtils.event().getOrdersInfo();
    }

    /**
     * 网页在服务端创建了订单（yw_order_sn），交给订单轮询
     */
    @SyHandler("registInnerPurchaseFunction")
    public void innerPurchase(@ToJson OrderInfo order) {
        // A null order, or one without order info, only logs null and adds nothing to polling.
        OrderInfo.OrderInfoBean bean = order == null ? null : order.getOrderInfo();
        Log.d(TAG, "innerPurchase: " + (bean == null ? null : bean.getYwOrderSn()));
        if (bean != null) {
            SyGlobalUtils.event().addPollingOrder(bean.getYwOrderSn());
        }
    }

    @SyHandler("registFunSuccessReportFunction")
    public void paySuccess(String data) {
        // Both result handlers take the page's msg if present. For example, {"msg":"card
        // declined"} gives that text, while {} or bad JSON gives the default.
        sendResult(PayResultListener.Code.SUCCESS, message(data, "支付成功"));
    }

    @SyHandler("registFunFailFunction")
    public void payFailure(String data) {
        sendResult(PayResultListener.Code.FAILURE, message(data, "支付失败"));
    }

    private void sendResult(PayResultListener.Code code, String message) {
        // Set before reporting so onDestroy, which runs after finish, does not also report a
        // cancel.
        resultSent = true;
        SyGlobalUtils.event().payResult(code, message);
        finish();
    }

    /**
     * 网页交回的 {"msg": "..."}，没有时用默认提示
     */
    private static String message(String data, String defMessage) {
        try {
            String msg = new JSONObject(data).optString("msg");
            // optString returns "" for a missing key, so isEmpty sends both a missing and an empty
            // msg to the default.
            return TextUtils.isEmpty(msg) ? defMessage : msg;
        } catch (Exception e) {
            return defMessage;
        }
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
