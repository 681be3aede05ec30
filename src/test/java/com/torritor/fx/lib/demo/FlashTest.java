package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.active.flash.FlashStateManager;
import com.torritor.sy.sdk.core.fun.active.flash.UserLoginManager;
import com.torritor.sy.sdk.core.fun.active.flash.rule.FlashRuleProcessor;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * After a login the server's rules open the flash page at once, and again after the delayed rule's
 * time; Back closes it; logout cancels what is still waiting. After a paid order the pay rules wait
 * their threshold.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashTest {
    private static final String PLAYER = "flash_fan";

    @Test
    public void loginFlashesBackAndLogout() {
        Harness.start(true);
        login();
        String uid = String.valueOf(SyGlobalUtils.config().getUserId());
        JsonObject show = Harness.awaitRequest("/activity/show").json();
        assertEquals(12, show.get("type").getAsInt());
        assertEquals(uid, show.get("user_id").getAsString());
        // the first login was recorded before the rules ran
        assertEquals(1, UserLoginManager.getLoginCount(uid));
        assertEquals(Harness.server().url() + "/h5sdk/activity/flash", shadowOf((WebView) Pages.page()).getLastLoadedUrl());
        assertEquals("[\"101\"]", record(uid));
        // flash 102 waits for a minute after the first login
        assertTrue(tasks().keySet().iterator().next().startsWith("12_" + uid + "_102_"));

        Harness.back();
        assertNull(Harness.find(ThirdApplicationContainerActivity.class));
        assertTrue(FlashStateManager.canShowFlash(SyGlobalUtils.syUtil()));

        Harness.click("btn_logout");
        assertTrue(tasks().isEmpty());
        assertEquals(2, UserLoginManager.getLoginCount(uid));

        // not a first login any more; the first one was 52 s ago, so 102 is due some 8 s later
        Harness.server().firstLogins.put("10086:" + uid, System.currentTimeMillis() / 1000 - 52);
        // the container drops a load that comes within a second of the previous one
        sleep(1100);
        login();
        assertEquals(2, UserLoginManager.getLoginCount(uid));
        Queue<?> pending = ReflectionHelpers.getStaticField(FlashStateManager.class, "pendingTasks");
        assertTrue(pending.isEmpty());
        Harness.waitFor(() -> !pending.isEmpty());
        assertEquals("[\"101\"]", record(uid));
        // 102 waited while 101 was showing, and another flash after it; Back on 101 opens 102 alone
        AtomicInteger third = new AtomicInteger();
        FlashStateManager.addPendingTask(third::incrementAndGet);
        Harness.back();
        Harness.waitFor(() -> Harness.find(ThirdApplicationContainerActivity.class) != null);
        assertEquals("[\"102\"]", record(uid));
        assertEquals(0, third.get());
        assertEquals(1, pending.size());
        // Back on 102 shows the next one
        Harness.back();
        assertEquals(1, third.get());
        assertNull(Harness.find(ThirdApplicationContainerActivity.class));

        // the pay module's call after a paid order: every pay waits 1 minute (201); not a first login, so no 202
        SyGlobalUtils.event().requestActivityShow(13);
        Harness.waitFor(() -> tasks().keySet().stream().anyMatch(id -> id.startsWith("13_")));
        assertEquals(13, Harness.awaitRequest("/activity/show").json().get("type").getAsInt());
        assertEquals(1, tasks().keySet().stream().filter(id -> id.startsWith("13_")).count());
        assertTrue(tasks().keySet().stream().anyMatch(id -> id.startsWith("13_" + uid + "_201_60_")));
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void login() {
        Harness.click("btn_login");
        Pages.login(PLAYER, Pages.PASSWORD);
        Harness.waitFor(() -> FWxSDK.getInstance().isLogin());
        Pages.flashPage();
    }

    private static String record(String uid) {
        return SyGlobalUtils.syUtil().activity().sp("sy_active_flash_sp_key")
                .getString(FlashRuleProcessor.mFlashType + "_" + uid + "_sy_active_yy527_new_flash_id_set_key", null);
    }

    /**
     * The delayed flashes waiting, by task id (type_user_flash_delay_...).
     */
    private static Map<String, ?> tasks() {
        Object scheduler = ReflectionHelpers.getField(FlashRuleProcessor.getInstance(), "taskScheduler");
        return ReflectionHelpers.getField(scheduler, "scheduledTasks");
    }
}
