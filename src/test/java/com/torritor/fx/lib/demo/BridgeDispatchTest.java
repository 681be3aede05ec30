package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torritor.fx.sdk.FWxSDK;
import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.SyGlobalUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The JS bridge's dispatch on the SDK's login page: private handlers with @ToJson and @DataBody, unknown
 * names, native -> JS calls answered by the page, and a throwing handler reaching the page's
 * @SyRegisterException method.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeDispatchTest {

    @Test
    public void dispatch() {
        Harness.start(true);
        AtomicReference<String> registered = new AtomicReference<>();
        FWxSDK.getInstance().setRegisterCallback((result, info, message) -> registered.set(info.getAuthorizeCode() + "/" + message));
        Harness.click("btn_login");
        SyWebView page = Pages.page();

        assertNull(Pages.call(page, "noSuchHandler", "{}"));
        Pages.call(page, "registScreenShotingFunction", "{\"user_id\":42,\"user_name\":\"bridge\",\"password\":\"secret1\"}");
        assertEquals("null/null", registered.get());
        LifecycleTest.assertLogged("sy-auth", "registerAccount: 42");

        String init = ShadowLog.getLogsForTag(SyWebView.TAG).stream()
                .filter(item -> item.msg.startsWith("native->js name=registJSInitial"))
                .findFirst().get().msg;
        String callbackId = init.substring(init.indexOf("callbackId=") + 11, init.indexOf(" data="));
        Pages.call(page, callbackId, "ok");
        LifecycleTest.assertLogged("sy-login-web", "invoke: web初始化成功");

        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured));
        try {
            Pages.call(page, "registerPrivacyPolicy", null);
        } finally {
            System.setErr(err);
        }
        assertTrue(captured.toString(), captured.toString().contains("NullPointerException"));
        assertTrue(SyGlobalUtils.config().getUserInfo() == null);
    }
}
