package com.torritor.sy.sdk.core.fun.pay;

import com.torritor.sy.sdk.core.fun.SyEventCallback;

/**
 * 支付：未完成订单的轮询与代金券
 */
public interface PayEvent extends SyEventCallback {

    void payStartPolling();

    String getVoucherContent();
}
