/*
 * Drives a first start without stored consent through the protocol screen. A login click must
 * throw SyFunctionException; the first of the two clickable spans in the content opens
 * ProtocolWebActivity on an http address; refusing swaps in the disagree tip while consent is
 * still false; agreeing there stores consent and lets the splash run until it logs its end. Each
 * step acts on whatever the previous step left on top, so the order of clicks matters.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.torritor.sy.sdk.core.exception.SyFunctionException;
import com.torritor.sy.sdk.plugin.propocol.view.GuidanceDisagreeTipFragment;
import com.torritor.sy.sdk.plugin.propocol.view.ProtocolWebActivity;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;
import com.yw.lib.view.propocol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On a first start the protocol screen shows and login is refused; a link opens the protocol page;
 * refusing shows the disagree tip; agreeing there stores consent, then the splash runs and ends.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    @Test
    public void firstStartAsksConsentThenShowsSplash() {
        // Started with false, the protocol activity must already be open over the demo, which the
        // next lines rely on.
        MainActivity activity = Harness.start(false);
        UserProtocolActivity protocol = Harness.find(UserProtocolActivity.class);
        assertNotNull(protocol);
        // The click has to throw; reaching fail means login went through before consent, and the
        // caught message pins which refusal it was.
        try {
            activity.findViewById(com.torritor.fx.lib.demo.R.id.btn_login).performClick();
            fail("login before consent");
        } catch (SyFunctionException expected) {
            assertEquals("还未同意隐私协议", expected.getMessage());
        }

        TextView content = protocol.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The links live as ClickableSpans inside the Spanned text, not as views, so they are
        // collected by span type over the whole text.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        // settle lets the started activity come up before find looks for it.
        Harness.settle();
        ProtocolWebActivity web = Harness.find(ProtocolWebActivity.class);
        assertNotNull(web);
        // Only the scheme is checked, so any http or https address passes.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.wx_protocol_web)).getLastLoadedUrl().startsWith("http"));
        // Closing the web page puts the protocol screen back on top for the refuse button.
        Harness.back();

        Harness.click("btn_refuse");
        assertTrue(protocol.getFragmentManager().findFragmentById(R.id.wx_protocol_container) instanceof GuidanceDisagreeTipFragment);
        // agree reads the stored consent flag, so it is checked on both sides of the agree click.
        assertFalse(UserProtocolActivity.agree(activity));
        Harness.click("btn_agree");
        assertTrue(UserProtocolActivity.agree(activity));
        assertTrue(Harness.OPENED.contains("SplashScreenActivity"));
        // 2500 ms of idle time lets the splash timer run out before its end log is checked.
        Harness.idleFor(2500);
        LifecycleTest.assertLogged("fx-main-demo", "finish: 闪屏结束");
    }
}
