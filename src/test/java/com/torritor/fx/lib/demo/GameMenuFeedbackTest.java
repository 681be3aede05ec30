package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.listener.CallbackStatusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The server's game menu shows btn_feedback to a logged-in player only, every icon's state
 * arriving as a Boolean under its own type; a feedback is accepted once and refused when sent again or
 * without a player.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMenuFeedbackTest {

    @Test
    public void menuAndFeedback() throws Exception {
        MainActivity activity = Harness.start(true);
        View feedback = activity.findViewById(R.id.btn_feedback);
        Harness.click("btn_feedback");
        Harness.waitFor(() -> "反馈提交失败: 请先登录".equals(ShadowToast.getTextOfLatestToast()));

        Harness.click("btn_feedback_menu");
        Harness.awaitRequest("/game/icon/show");
        Harness.waitFor(() -> feedback.getVisibility() == View.GONE);

        Pages.loginDemo();
        AtomicReference<HashMap<String, Object>> icons = new AtomicReference<>();
        FWxSDK.getInstance().setGameMenuShowCallback("feedback", new CallbackStatusListener<HashMap<String, Object>>() {
            @Override
            public void success(HashMap<String, Object> map) {
                icons.set(map);
            }

            @Override
            public void fail(String code, String message) {
                throw new AssertionError(code + " " + message);
            }
        });
        Harness.waitFor(() -> icons.get() != null);
        assertEquals(Boolean.TRUE, icons.get().get("feedback"));
        assertEquals(Boolean.TRUE, icons.get().get("customer"));

        Thread.sleep(1100); // the menu request is debounced for a second
        Harness.click("btn_feedback_menu");
        Harness.waitFor(() -> feedback.getVisibility() == View.VISIBLE);

        Harness.click("btn_feedback");
        Harness.waitFor(() -> "反馈提交成功".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(1100); // the feedback request is debounced for a second
        Harness.click("btn_feedback");
        Harness.waitFor(() -> "反馈提交失败: 请勿重复提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, Harness.server().received("/feedback/record").size());
    }
}
