/*
 * Payment contract. pay opens the payment page, which reads getOrdersInfo, registers the orders it
 * creates with addPollingOrder and reports back through payResult. payStartPolling resumes
 * checking of saved orders.
 */
package com.torritor.sy.sdk.core.fun.pay;

import android.app.Activity;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;

/**
 * 支付：未完成订单的轮询与代金券
 */
public interface PayEvent extends SyEventCallback {

    void payStartPolling();

    String getVoucherContent();

    /**
     * 打开支付页，结果交给 callback
     */
    void pay(Activity activity, PayInfo payInfo, PayResultListener callback);

    /**
     * 支付页请求的订单信息（getOrdersInfo）
     */
    OrderInfo getOrdersInfo();

    /**
     * 支付页创建了订单：加入轮询
     */
    void addPollingOrder(String ywOrderSn);

    /**
     * 支付页交回的结果，只交给本次支付的 callback 一次
     */
    void payResult(PayResultListener.Code code, String message);
}
