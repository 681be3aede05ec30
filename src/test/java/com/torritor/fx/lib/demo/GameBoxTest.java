/*
 * Robolectric tests drive the game box flow through the demo. Pages.skipBox makes the page start a
 * download, whose progress messages SyWebView logs under its tag and the test parses back into
 * percents. The finished package goes out as an installer intent, which Harness captures in
 * EXTERNAL instead of starting it. After the box is marked installed, a pause and resume of the
 * top activity makes the page open the requested box link, and only once. A later request opens
 * its link without fetching the package again.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Environment;

import androidx.test.platform.app.InstrumentationRegistry;

import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.fun.box.wx.WxBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import server.StandInServer;

/**
 * The page's skipWXBox2Sdk downloads the game box with its progress sent to the page and hands the package to
 * the installer; once installed, the box opens at the page the player asked for, and later links open it at once.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBoxTest {
    /**
     * Log prefix of each native call to the page's btBoxDownloadProgress callback; what follows it
     * is the percent text, such as "37%".
     */
    static final String PROGRESS = "native->js name=btBoxDownloadProgress callbackId=null data=盒子下载中，当前进度";

    @Test
    public void pageDownloadsTheBoxThenOpensIt() {
        Harness.start(true);
        Harness.click("btn_login");
        SyWebView page = Pages.page();

        Pages.skipBox(page, "boxMainPage", null);
        // The newest external intent is the installer, because Harness.launch files every intent
        // outside the app's package into EXTERNAL.
        Intent installer = Harness.EXTERNAL.get(Harness.EXTERNAL.size() - 1);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content://com.torritor.fx.lib.demo.sy.fileprovider/box_download/com.torritor.wx.box.apk", installer.getDataString());
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "com.torritor.wx.box.apk");
        assertEquals(StandInServer.BOX_PACKAGE_SIZE, apk.length());
        List<Integer> progress = progress();
        assertEquals(0, (int) progress.get(0));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // Each percent must be strictly above the one before, so a repeated or falling value fails
        // with the whole list in the message.
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.toString(), progress.get(i) > progress.get(i - 1));
        }

        // the player installs the box and comes back to the game: the page opens the box's main page, once
        Pages.installBox();
        Activity top = Harness.top();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming the top activity stands for the player coming back from the
        // installer; the second round below must add no intent.
        instrumentation.callActivityOnPause(top);
        instrumentation.callActivityOnResume(top);
        Harness.settle();
        assertEquals("wxsy://com.torritor.wx.box/app/main?appKey=10086&appName=FX%20Demo&pkgName=com.torritor.fx.lib.demo", lastLink());
        int opened = Harness.EXTERNAL.size();
        instrumentation.callActivityOnPause(top);
        instrumentation.callActivityOnResume(top);
        Harness.settle();
        assertEquals(opened, Harness.EXTERNAL.size());

        Pages.skipBox(page, "boxGameDetail", null);
        assertEquals("wxsy://com.torritor.wx.box/app/gameDetail?appKey=10086&appName=FX%20Demo&pkgName=com.torritor.fx.lib.demo", lastLink());
        // A single package request on the server shows the second skip used the installed box
        // rather than downloading again.
        assertEquals(1, Harness.server().received(StandInServer.BOX_PACKAGE_PATH).size());
    }

    /**
     * The progress messages: whole percents, 0 and under 1 % apart, the same percent once.
     */
    @Test
    public void progressMessages() {
        SyWebView page = new SyWebView(RuntimeEnvironment.getApplication());
        WxBox box = new WxBox(null, null, page, null);
        // By the expected list, 33.3 and 33.9 give a single "33%", 99.99 shows as "99%", and the
        // repeated 100 gives one "100%".
        for (double value : new double[]{0.4, 0.9, 0, 1.5, 33.3, 33.9, 99.99, 100, 100}) {
            box.downloadProgress(value);
        }
        // Running the main looper delivers the posted messages, so the page logs them before they
        // are read.
        Harness.idle();
        List<String> messages = ShadowLog.getLogsForTag(SyWebView.TAG).stream()
                .filter(item -> item.msg.startsWith(PROGRESS))
                .map(item -> item.msg.substring(PROGRESS.length()))
                .collect(Collectors.toList());
        assertEquals(Arrays.asList("1%", "1%", "33%", "99%", "100%"), messages);
    }

    static String lastLink() {
        return Harness.EXTERNAL.get(Harness.EXTERNAL.size() - 1).getDataString();
    }

    /**
     * Parses the text between the prefix and the last character as an int; a message that isn't
     * digits plus one trailing sign throws NumberFormatException.
     */
    static List<Integer> progress() {
        return ShadowLog.getLogsForTag(SyWebView.TAG).stream()
                .filter(item -> item.msg.startsWith(PROGRESS))
                .map(item -> Integer.parseInt(item.msg.substring(PROGRESS.length(), item.msg.length() - 1)))
                .collect(Collectors.toList());
    }
}
