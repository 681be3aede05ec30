/*
 * Drives the whole H5 login. It opens the page, completes it through the bridge and checks the
 * user id and the verification request sent to the server. It then covers cancelling by closing
 * the page, a failure injected through the event bus, and an answer with a null activity link and
 * a VIP link, which opens the VIP page after a delay.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.web.LoadingFragment;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The H5 login reaches the demo, which has the publishing server verify it and then holds the user;
 * closing the page cancels, a failed login is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginIsVerifiedAndHeld() {
        Harness.start(true);
        assertFalse(FWxSDK.getInstance().isLogin());
        Harness.click("btn_login");
        assertTrue(Harness.top() instanceof LoginRegisterActivity);
        // the player leaves for another app and comes back before the page has loaded
        Harness.leaveAndReturn();
        LoginRegisterActivity screen = (LoginRegisterActivity) Harness.top();
        // Finishing the page load must remove the loading fragment, even after the activity went
        // through leaveAndReturn.
        Pages.page();
        assertFalse(screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoadingFragment));
        JsonObject user = Pages.login(Pages.PLAYER, Pages.PASSWORD);
        Harness.waitFor(() -> FWxSDK.getInstance().isLogin());

        assertEquals(user.get("user_id").getAsInt(), (int) SyGlobalUtils.config().getUserId());
        JsonObject verify = Harness.awaitRequest("/api/v1/user/login/oauth/c").json();
        // The session_id from the page's login answer is sent on as authorize_code in the
        // verification request.
        assertEquals(user.get("session_id").getAsString(), verify.get("authorize_code").getAsString());
        assertEquals("2001", verify.get("xx_game_id").getAsString());
        assertFalse(Harness.OPENED.isEmpty());

        // With the page open again, going back cancels the login, and the cancel is shown as the
        // toast "登录取消".
        Harness.click("btn_login");
        Harness.back();
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());

        // The failure event is sent straight to the SDK's event bus, with no page involved; it
        // must end in the toast "登录失败".
        SyGlobalUtils.event().loginResult(LoginRegisterActivity.LOGIN_FAILURE, new LoginActivityBean().setMessage("登录异常"));
        Harness.settle();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());

        // an answer with null activity links, and a VIP page the player has not seen: it opens 2 s later
        Harness.click("btn_login");
        // The login is posted by hand instead of through Pages.login, so the answer can be changed
        // before it reaches the SDK.
        JsonObject answer = Pages.post("/h5sdk/api/login", "{\"user_name\":\"" + Pages.PLAYER + "\",\"password\":\"" + Pages.PASSWORD + "\"}").getAsJsonObject("data");
        answer.add("activity_link", JsonNull.INSTANCE);
        answer.addProperty("vip_link", Harness.server().url() + "/h5sdk/vip");
        Pages.call(Pages.page(), "registLoginVerifySuccessFunction", answer.toString());
        // Exactly two verification requests means this second login was also verified.
        Harness.waitFor(() -> Harness.server().received("/api/v1/user/login/oauth/c").size() == 2);
        // The VIP page opens 2 s after the login; idling 2000 ms lets that delayed open run.
        Harness.idleFor(2000);
        assertTrue(Harness.top() instanceof ThirdApplicationContainerActivity);
        assertEquals(Harness.server().url() + "/h5sdk/vip", shadowOf((WebView) Pages.page()).getLastLoadedUrl());
    }
}
