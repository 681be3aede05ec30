/*
 * Checks where the protection utilities take their product ids, business ids and anti-cheat poll
 * interval from: first a server config with ids, then an id-less config that falls back to other
 * values, then a config with its switches off. The private getters are reached through
 * Robolectric's ReflectionHelpers. Token answers come through callbacks into CopyOnWriteArrayLists
 * and are awaited with Harness.waitFor, because they may arrive on another thread.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talrelor.deepguard.result.AntiCheatResult;
import com.torritor.sy.sdk.core.ht.SyHTAntiCheatUtil;
import com.torritor.sy.sdk.core.ht.SyHTBean;
import com.torritor.sy.sdk.core.ht.SyHTProtectUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The HT config precedence: a caller's id, else the cached server config's (/game/info/status), else
 * the manifest meta-data; a cached config with a switch off answers null without asking deepguard.
 */
@RunWith(RobolectricTestRunner.class)
public class HtConfigTest {

    @Test
    public void cachedServerConfigBeatsMetaData() {
        Harness.start(true);
        // Until the server's config is cached, the ids would come from the meta-data, so the first
        // assertions must wait for it.
        Harness.waitFor(() -> SyHTProtectUtil.getSyConfig() != null);
        assertIds("YD-10086", "YD-AC-10086", "register-10086", "anti-cheat-10086", 60);
        // An explicit business id passed by the caller wins over every configured one.
        assertEquals("caller-id", riskToken("caller-id").businessId);

        // Both switches are on but the id map is empty, so each id and the poll interval fall back
        // to a second set of values: 300 seconds instead of 60.
        SyHTBean noIds = new SyHTBean();
        noIds.setRiskControlSwitch(true);
        noIds.setRiskControlAntiCheatSwitch(true);
        noIds.setYiDunBusinessIdMap(new SyHTBean.YdBusinessIdDTO());
        SyHTProtectUtil.setSyConfig(noIds);
        assertIds("YD-demo-product", "YD-demo-anti-cheat", "YD-demo-register", "YD-demo-anti-cheat-business", 300);

        // Only the product ids are set and the switches are left at their defaults, so both token
        // calls answer null.
        SyHTBean off = new SyHTBean();
        off.setYiDunProductId("p");
        off.setYiDunAntiCheatProductId("p");
        SyHTProtectUtil.setSyConfig(off);
        List<AntiCheatResult> answers = new CopyOnWriteArrayList<>();
        // No wait is needed here: asserting exactly two answers right away shows that both
        // callbacks ran before these calls returned.
        SyHTProtectUtil.getHTProtectToken(3000, null, answers::add);
        SyHTAntiCheatUtil.getHTAntiCheatToken(3000, null, answers::add);
        assertEquals(2, answers.size());
        assertNull(answers.get(0));
        assertNull(answers.get(1));
    }

    /**
     * Asserts both utilities' product ids, the anti-cheat poll interval, and the business ids a
     * risk token and an anti-cheat token carry when the caller gives none.
     */
    private static void assertIds(String product, String antiCheatProduct, String register, String antiCheat, long pollSeconds) {
        assertEquals(product, ReflectionHelpers.callStaticMethod(SyHTProtectUtil.class, "getProductId", ClassParameter.from(String.class, null)));
        assertEquals(antiCheatProduct, ReflectionHelpers.callStaticMethod(SyHTAntiCheatUtil.class, "getProductId", ClassParameter.from(String.class, null)));
        assertEquals(pollSeconds, (long) ReflectionHelpers.callStaticMethod(SyHTAntiCheatUtil.class, "getAntiCheatRiskControlTime"));
        assertEquals(register, riskToken(null).businessId);
        List<AntiCheatResult> answers = new CopyOnWriteArrayList<>();
        SyHTAntiCheatUtil.getHTAntiCheatToken(3000, null, answers::add);
        Harness.waitFor(() -> !answers.isEmpty());
        assertEquals(antiCheat, answers.get(0).businessId);
    }

    /**
     * Requests a risk token with a 3000 timeout, waits for the first callback and returns it; a
     * null id lets the utility choose one from the config.
     */
    private static AntiCheatResult riskToken(String businessId) {
        List<AntiCheatResult> answers = new CopyOnWriteArrayList<>();
        SyHTProtectUtil.getHTProtectToken(3000, businessId, answers::add);
        Harness.waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }
}
