package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The pay result mapping: the page's success report and a page closed without a result reach the demo's
 * listener as SUCCESS and CANCEL (an unpaid order's FAILURE is PayTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Test
    public void pageResultsMapToPayResults() {
        Harness.start(true);
        Pages.loginDemo();

        Harness.click("btn_pay");
        JsonObject order = Pages.payOrder();
        // the player paid in the pay app: only the test marks the order paid
        Harness.server().orders.get(order.getAsJsonObject("orderInfo").get("yw_order_sn").getAsString()).state = "paid";
        Pages.payResult(order);
        assertEquals("demo:支付成功", ShadowToast.getTextOfLatestToast());
        LifecycleTest.assertLogged("fx-main-demo", "payResult: SUCCESS(支付成功)");

        Harness.click("btn_pay");
        Harness.back();
        assertEquals("demo:支付取消", ShadowToast.getTextOfLatestToast());
        LifecycleTest.assertLogged("fx-main-demo", "payResult: CANCEL(支付取消)");
    }
}
