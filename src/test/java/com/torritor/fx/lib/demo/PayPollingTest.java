package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.torritor.sy.sdk.core.fun.pay.PayImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The order polling's stop rule: a pending order is asked for every POLLING_INTERVAL until it is paid or
 * has been asked MAX_POLLING_TIMES times; with no order left the polling stops.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPollingTest {

    @Test
    public void pollingStopsOnPaidOrAfterMaxTimes() {
        Harness.start(true);
        Pages.loginDemo();
        String unpaid = createOrder();
        String paid = createOrder();
        Harness.server().orders.get(paid).state = "paid";

        // each round: wait for the server's answers, then let the interval pass (the paid order is first
        // asked in the second round, the first ran when the unpaid one was created)
        for (int i = 1; i <= PayImpl.MAX_POLLING_TIMES; i++) {
            int round = i;
            Harness.waitFor(() -> answers(unpaid) >= round && (round < 2 || answers(paid) >= 1));
            Harness.idleFor(PayImpl.POLLING_INTERVAL);
        }
        Harness.idleFor(PayImpl.POLLING_INTERVAL * 3);

        assertEquals(PayImpl.MAX_POLLING_TIMES, polls(unpaid));
        LifecycleTest.assertLogged("sy-pay", "checkOrder " + paid + ": paid (1)");
        assertEquals(1, polls(paid));
        LifecycleTest.assertLogged("sy-pay", "payStopPolling: 没有待查询的订单");
    }

    /**
     * An order the pay page created and the player left unpaid.
     */
    private static String createOrder() {
        Harness.click("btn_pay");
        JsonObject order = Pages.payOrder();
        Pages.payResult(order);
        return order.getAsJsonObject("orderInfo").get("yw_order_sn").getAsString();
    }

    private static long answers(String orderId) {
        return ShadowLog.getLogsForTag("sy-pay").stream()
                .filter(item -> item.msg.startsWith("checkOrder " + orderId + ":"))
                .count();
    }

    private static long polls(String orderId) {
        return Harness.server().received("/pay/order/show").stream()
                .filter(request -> orderId.equals(request.json().get("yw_order_sn").getAsString()))
                .count();
    }
}
