/*
 * Counts logout and switch-account callbacks over three logouts: the logout button, the
 * switch-account button and the logout() API. It also checks that login(activity, callback)
 * reports SUCCESS exactly once.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.ht.SyHTAntiCheatUtil;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Logout clears the user and calls the logout callback; switching account logs out (the
 * protection modules too), reopens the login page and calls switchAccountYes. Also login(activity, callback) and logout().
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutSwitchTest {

    @Test
    public void logoutAndSwitchAccount() {
        Harness.start(true);
        AtomicInteger logouts = new AtomicInteger();
        AtomicInteger switches = new AtomicInteger();
        FWxSDK.getInstance().setLogoutCallback(logouts::incrementAndGet);
        FWxSDK.getInstance().setSwitchingAccountListener(switches::incrementAndGet);
        Pages.loginDemo();

        Harness.click("btn_logout");
        assertEquals(1, logouts.get());
        assertFalse(FWxSDK.getInstance().isLogin());
        assertFalse(SyGlobalUtils.config().isLogin());

        Pages.loginDemo();
        // Reporting enter-game starts the anti-cheat poll, so the assertion after the switch shows
        // the switch stopped it.
        Harness.click("btn_report_enter_game");
        Harness.click("btn_switch_account");
        assertFalse(SyHTAntiCheatUtil.isStartPoll.get());
        // The switch counts as the second logout: the button logout made one.
        assertEquals(2, logouts.get());
        assertEquals(1, switches.get());
        assertFalse(FWxSDK.getInstance().isLogin());
        assertTrue(Harness.top() instanceof LoginRegisterActivity);
        assertTrue(SyGlobalUtils.config().isChangeAccount());
        // Closes the login page the switch reopened, so the next login starts from the demo.
        Harness.back();

        List<FxResult> results = new ArrayList<>();
        FWxSDK.getInstance().login(Harness.top(), (result, info, message, tourist) -> results.add(result));
        Pages.login(Pages.PLAYER, Pages.PASSWORD);
        // The list must hold exactly one SUCCESS: a second callback or any other result fails the
        // check.
        assertEquals(Collections.singletonList(FxResult.SUCCESS), results);
        FWxSDK.getInstance().logout();
        // logout() called through the API fires the same callback as the button, which makes
        // three.
        assertEquals(3, logouts.get());
    }
}
