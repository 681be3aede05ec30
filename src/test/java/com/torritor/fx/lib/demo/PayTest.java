package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.torritor.sy.sdk.core.web.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * btn_pay opens the pay page with the amount typed in edit_money (the default amount when it is
 * empty); the page creates the order on the server, the SDK polls it, and the page's result reaches the
 * demo as demo:&lt;message&gt;.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void payOpensThePageWithTheTypedAmount() {
        MainActivity activity = Harness.start(true);
        Pages.loginDemo();

        String[] typed = {"6", ""};
        int[] amounts = {6, 1};
        for (int i = 0; i < typed.length; i++) {
            Pages.type(activity, "edit_money", typed[i]);
            Harness.click("btn_pay");
            assertTrue(Harness.top() instanceof PayActivity);
            JsonObject order = Pages.payOrder();
            Pages.payResult(order);
            assertEquals("demo:订单未支付", ShadowToast.getTextOfLatestToast());
            assertEquals(amounts[i], Harness.server().orders.get(order.getAsJsonObject("orderInfo").get("yw_order_sn").getAsString()).amount);
        }
        assertEquals(2, Harness.server().orders.size());
        JsonObject poll = Harness.awaitRequest("/pay/order/show").json();
        assertEquals(String.valueOf(Harness.server().users.get(Pages.PLAYER).userId), poll.get("user_id").getAsString());
    }
}
