package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.active.flash.UserLoginManager;
import com.torritor.sy.sdk.core.fun.active.flash.data.FlashShowBean;
import com.torritor.sy.sdk.core.fun.active.flash.rule.FlashRuleProcessor;
import com.torritor.sy.sdk.core.fun.active.flash.rule.RuleHandler;
import com.torritor.sy.sdk.core.fun.active.flash.strategy.FlashStrategyManager;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The flash rules: login and pay scenes, AND and OR, the first-login and first-pay conditions, delays, the
 * online-time check, and the flash records the pages read.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashRuleTest {
    private final RuleHandler handler = new RuleHandler();
    private String uid;

    @Test
    public void rulesDelaysAndRecords() {
        Harness.start(true);
        Pages.loginDemo();
        uid = String.valueOf(SyGlobalUtils.config().getUserId());
        // the server said first login: the count is 1 before the rules ran
        Harness.waitFor(() -> UserLoginManager.getLoginCount(uid) == 1);

        withoutSubRules();
        loginAndOr();
        firstLogin();
        payAndOr();
        delayedAndOnlineTime();
        records();
    }

    private void withoutSubRules() {
        SyActivityShowResp resp = resp(rule(7, 3, 1, 2, 1, null) + "," + rule(2, 5, 1, 2, 1, null) + "," + rule(9, 3, 1, 2, 1, null));
        assertEquals(Arrays.asList("2:0", "9:0", "7:0"), evaluate(resp, 12));
        assertEquals(Arrays.asList(2, 9, 7), Arrays.asList(resp.getRules().get(0).getFlashId(), resp.getRules().get(1).getFlashId(), resp.getRules().get(2).getFlashId()));
        assertFalse(checksOnlineTime());
        // the pay scene shows no rule without sub-rules; it asks for the online-time check
        assertEquals(new ArrayList<>(), evaluate(resp, 13));
        assertTrue(checksOnlineTime());
    }

    private void loginAndOr() {
        long now = System.currentTimeMillis() / 1000;
        // AND, every login: 4 of 10 minutes gone -> shown 6 minutes later
        assertDelay(360, evaluate(resp(rule(7, 1, 1, 2, 1, sub(12, 10, now - 240))), 12));
        // no first-login time yet: the whole threshold
        assertDelay(600, evaluate(resp(rule(7, 1, 1, 2, 1, sub(12, 10, 0))), 12));
        // past the threshold: nothing
        assertEquals(new ArrayList<>(), evaluate(resp(rule(7, 1, 1, 2, 1, sub(12, 10, now - 700))), 12));
        // OR, every login: met -> at once; not met within the threshold -> the rest of it; past it -> online-time check
        assertEquals(Arrays.asList("7:0"), evaluate(resp(rule(7, 1, 2, 2, 1, sub(12, 10, now - 240))), 12));
        assertDelay(360, evaluate(resp(rule(7, 1, 2, 2, 0, sub(12, 10, now - 240))), 12));
        assertEquals(new ArrayList<>(), evaluate(resp(rule(7, 1, 2, 2, 0, sub(12, 10, now - 700))), 12));
        assertTrue(checksOnlineTime());
        // OR with only pay sub-rules decides on the status alone in the login scene
        assertEquals(Arrays.asList("7:0"), evaluate(resp(rule(7, 1, 2, 2, 1, sub(13, 1, 0))), 12));
        assertEquals(new ArrayList<>(), evaluate(resp(rule(7, 1, 2, 2, 0, sub(13, 1, 0))), 12));
        assertTrue(checksOnlineTime());
        // a login sub-rule in the pay scene, an unknown condition or show type: nothing
        assertEquals(new ArrayList<>(), evaluate(resp(rule(7, 1, 1, 2, 1, sub(12, 10, now - 240))), 13));
        assertEquals(new ArrayList<>(), evaluate(resp(rule(7, 1, 3, 2, 1, sub(12, 10, now - 240))), 12));
        assertEquals(new ArrayList<>(), evaluate(resp(rule(7, 1, 1, 3, 1, sub(12, 10, now - 240))), 12));
    }

    private void firstLogin() {
        long now = System.currentTimeMillis() / 1000;
        SyActivityShowResp and = resp(rule(7, 1, 1, 1, 1, sub(12, 10, now - 240)));
        // first login (count 1): shown after the rest of the threshold
        assertDelay(360, evaluate(and, 12));
        // OR first login, not met: also only on the first login
        assertDelay(360, evaluate(resp(rule(7, 1, 2, 1, 0, sub(12, 10, now - 240))), 12));
        // OR first login, met: at once, whatever the count
        SyActivityShowResp orMet = resp(rule(7, 1, 2, 1, 1, sub(12, 10, now - 240)));
        UserLoginManager.markUserAsLoggedIn(uid);
        assertEquals(2, UserLoginManager.getLoginCount(uid));
        assertEquals(new ArrayList<>(), evaluate(and, 12));
        assertEquals(Arrays.asList("7:0"), evaluate(orMet, 12));
        UserLoginManager.resetFirstLoginStatus(uid);
        UserLoginManager.markUserAsLoggedIn(uid);
    }

    private void payAndOr() {
        // pay rules always wait their threshold: AND only when met, OR whatever the status
        assertDelay(300, evaluate(resp(rule(8, 1, 1, 2, 1, sub(13, 5, 0))), 13));
        assertEquals(new ArrayList<>(), evaluate(resp(rule(8, 1, 1, 2, 0, sub(13, 5, 0))), 13));
        assertDelay(300, evaluate(resp(rule(8, 1, 2, 2, 0, sub(13, 5, 0))), 13));
        // first pay of a first login: once per user
        SyActivityShowResp firstPay = resp(rule(8, 1, 1, 1, 1, sub(13, 5, 0)));
        assertTrue(UserLoginManager.isPayFirstShowForUser());
        assertDelay(300, evaluate(firstPay, 13));
        assertFalse(SyGlobalUtils.syUtil().activity().sp("sy_active_flash_sp_key").getBoolean("pay_first_show_" + uid, true));
        assertEquals(new ArrayList<>(), evaluate(firstPay, 13));
    }

    private void delayedAndOnlineTime() {
        List<LinkedHashSet<String>> shown = new ArrayList<>();
        FlashStrategyManager.registerStrategy(12, (resp, activity, utilFactory, flashType, flashIds) -> shown.add(flashIds));
        long now = System.currentTimeMillis() / 1000;
        // shown at once, and 1 or 2 s later (threshold 1 minute, first login 58 s ago)
        FlashRuleProcessor.getInstance().processFlashRule(resp(rule(5, 2, 1, 2, 1, null) + "," + rule(6, 1, 1, 2, 1, sub(12, 1, now - 58))),
                Harness.top(), SyGlobalUtils.syUtil(), 12);
        assertEquals(1, shown.size());
        assertEquals(new LinkedHashSet<>(Arrays.asList("5")), shown.get(0));
        Harness.waitFor(() -> shown.size() == 2);
        assertEquals(new LinkedHashSet<>(Arrays.asList("6")), shown.get(1));

        // a rule waiting for online time: the rules are asked for again at the target time
        int requests = Harness.server().received("/activity/show").size();
        now = System.currentTimeMillis() / 1000;
        SyActivityShowResp waiting = SyGlobalUtils.syUtil().gson().from("{\"flash\":1,\"target_online_time\":" + (now + 3)
                + ",\"rules\":[" + rule(7, 1, 1, 2, 0, null) + "]}", SyActivityShowResp.class);
        FlashRuleProcessor.getInstance().processFlashRule(waiting, Harness.top(), SyGlobalUtils.syUtil(), 12);
        assertEquals(requests, Harness.server().received("/activity/show").size());
        Harness.waitFor(() -> Harness.server().received("/activity/show").size() == requests + 1);
        assertEquals(12, Harness.awaitRequest("/activity/show").json().get("type").getAsInt());
        assertEquals(2, shown.size());
    }

    private void records() {
        SyGlobalUtils.syUtil().activity().sp("sy_active_flash_sp_key").edit().clear().commit();
        FlashRuleProcessor.getInstance().getRecordManager().recordFlashId(13, new LinkedHashSet<>(Arrays.asList("5", "7")), SyGlobalUtils.syUtil(), true);
        String key = "13_" + uid + "_sy_active_yy527_new_flash_id_set_key";
        assertEquals("[\"5\",\"7\"]", SyGlobalUtils.syUtil().activity().sp("sy_active_flash_sp_key").getString(key, null));
        FlashRuleProcessor.getInstance().getRecordManager().recordFlashId(13, new LinkedHashSet<>(Arrays.asList("9")), SyGlobalUtils.syUtil(), true);
        FlashRuleProcessor.getInstance().getRecordManager().recordFlashId(13, new LinkedHashSet<>(), SyGlobalUtils.syUtil(), true);
        assertEquals("[\"9\"]", SyGlobalUtils.syUtil().activity().sp("sy_active_flash_sp_key").getString(key, null));
        // the pages get the record of the latest flash type
        FlashRuleProcessor.mFlashType = 13;
        assertEquals(Arrays.asList("9"), SyGlobalUtils.event().getShowFlashIds());
        FlashRuleProcessor.mFlashType = 12;
        assertEquals(new ArrayList<>(), SyGlobalUtils.event().getShowFlashIds());
        assertNull(SyGlobalUtils.syUtil().activity().sp("sy_active_flash_sp_key").getString("12_" + uid + "_sy_active_yy527_new_flash_id_set_key", null));
    }

    /**
     * The rules' result as "id:delaySeconds", in order.
     */
    private List<String> evaluate(SyActivityShowResp resp, int scene) {
        FlashShowBean bean = handler.processRules(resp, scene);
        List<String> result = new ArrayList<>();
        for (FlashShowBean.FlashIDDTO dto : bean.getFlashIdSet()) {
            assertEquals(dto.getDifferTime() > 0, dto.isStartDelayTime());
            result.add(dto.getFlashId() + ":" + dto.getDifferTime());
        }
        return result;
    }

    private boolean checksOnlineTime() {
        return ReflectionHelpers.getField(handler, "isNeedCheckOnlineTime");
    }

    /**
     * One delayed flash, its delay within 2 s of the expected one (the rules read the clock).
     */
    private static void assertDelay(long expected, List<String> result) {
        assertEquals(result.toString(), 1, result.size());
        long delay = Long.parseLong(result.get(0).substring(result.get(0).indexOf(':') + 1));
        assertTrue(result.toString(), Math.abs(expected - delay) <= 2);
    }

    private static SyActivityShowResp resp(String rules) {
        return SyGlobalUtils.syUtil().gson().from("{\"flash\":1,\"rules\":[" + rules + "]}", SyActivityShowResp.class);
    }

    private static String rule(int flashId, int priority, int condition, int showType, int satisfy, String subRule) {
        return "{\"flash_id\":" + flashId + ",\"priority\":" + priority + ",\"condition_type\":" + condition
                + ",\"show_type\":" + showType + ",\"satisfy_status\":" + satisfy
                + (subRule == null ? "" : ",\"flash_rule_list\":[" + subRule + "]") + "}";
    }

    private static String sub(int type, int threshold, long firstLoginTime) {
        return "{\"type\":" + type + ",\"threshold\":" + threshold + ",\"first_login_time\":" + firstLoginTime + "}";
    }
}
