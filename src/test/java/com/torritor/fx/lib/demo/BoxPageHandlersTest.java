package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.box.BoxModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The box parts of the pages' handlers: sendBoxType2H5 tells the page whether the box login is on and the
 * box installed; registBackToAuthPage reopens the login, on the box's one-key login page when the box can log in.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxPageHandlersTest {

    @Test
    public void boxTypeAndBackToAuthPage() {
        Harness.start(true);
        Harness.click("btn_login");
        assertEquals("{\"boxType\":\"\",\"isChangeAccount\":false,\"hasWeChatLogin\":0}", Pages.call(Pages.page(), "sendBoxType2H5", ""));
        Activity login = Harness.top();
        Pages.call(Pages.page(), "registBackToAuthPage", "");
        assertNotSame(login, Harness.top());
        assertEquals(Harness.server().url() + "/h5sdk/client/v2/login?from=client-url", url(Pages.page()));

        // the server's config turns the box login on, and the box is installed
        SyGlobalUtils.syUtil().config().sdkConfig().getSdkConfig().setBoxStatus(1).setLoginType(BoxModule.TYPE_BOX);
        Pages.installBox();
        login = Harness.top();
        Pages.call(Pages.page(), "registBackToAuthPage", "");
        assertNotSame(login, Harness.top());
        assertEquals(Harness.server().url() + "/h5sdk/box/v2/login", url(Pages.page()));
        assertEquals("{\"boxType\":\"wxbox\",\"isChangeAccount\":true,\"hasWeChatLogin\":0}", Pages.call(Pages.page(), "sendBoxType2H5", ""));
        assertEquals("{\"boxType\":\"wxbox\",\"isChangeAccount\":false,\"hasWeChatLogin\":0}", Pages.call(Pages.page(), "sendBoxType2H5", ""));
    }

    private static String url(SyWebView page) {
        return shadowOf((WebView) page).getLastLoadedUrl();
    }
}
