package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torritor.lib.jsbridge.SyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The box links of skipWXBox2Sdk (the box installed): each event's page in the box with the game's app key (the
 * page's syAppKey, else the SDK's), name and package; the cloud page is the page's route itself. An unknown event
 * does nothing; a failed box login closes the page with a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxLinkTest {
    static final String GAME = "appName=FX%20Demo&pkgName=com.torritor.fx.lib.demo";

    @Test
    public void eventsOfThePage() {
        Harness.start(true);
        Harness.click("btn_login");
        Pages.installBox();
        SyWebView page = Pages.page();

        Pages.skipBox(page, "boxMainPage", null);
        assertEquals("wxsy://com.torritor.wx.box/app/main?appKey=10086&" + GAME, GameBoxTest.lastLink());
        Pages.skipBox(page, "boxGameDetail", "20002");
        assertEquals("wxsy://com.torritor.wx.box/app/gameDetail?appKey=20002&" + GAME, GameBoxTest.lastLink());
        Pages.skipBox(page, "boxMoreGift", "");
        assertEquals("wxsy://com.torritor.wx.box/app/moreGift?appKey=10086&" + GAME, GameBoxTest.lastLink());
        Pages.skipBox(page, "boxAnyPage", null);
        assertEquals("wxsy://com.torritor.wx.box/app/main?routePath=%2Fpages%2Fgift%2Flist&appKey=10086&" + GAME, GameBoxTest.lastLink());
        Pages.skipBox(page, "boxCloudPage", null);
        assertEquals(Harness.server().url() + "/h5sdk/box/cloud", GameBoxTest.lastLink());

        int opened = Harness.EXTERNAL.size();
        Pages.skipBox(page, "boxGamePage", null);
        Pages.call(page, "skipWXBox2Sdk", "{\"boxUrl\":\"" + Harness.server().url() + StandInServer.BOX_PACKAGE_PATH + "\"}");
        Harness.idleFor(500);
        assertEquals(opened, Harness.EXTERNAL.size());
        assertTrue(Harness.server().received(StandInServer.BOX_PACKAGE_PATH).isEmpty());
        assertEquals(page, Pages.page());

        Activity login = Harness.top();
        Pages.call(page, "skipWXBox2Sdk", "{\"event\":\"boxLoginFail\"}");
        assertEquals("登录失败，请重新执行登录操作", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isDestroyed());
    }
}
