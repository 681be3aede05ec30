package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * btn_float_show puts the float ball on the demo's screen, a tap opens the float page (the login's
 * float URL), btn_float_dismiss removes it; once the page turned the ball off it stays off.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    @Test
    public void floatBallShowsOpensAndDismisses() {
        MainActivity activity = Harness.start(true);
        Pages.loginDemo();

        Harness.click("btn_float_show");
        assertNotNull(activity.findViewById(R.id.sy_float_container));
        Harness.click("sy_float_container");
        assertTrue(Harness.top() instanceof ThirdApplicationContainerActivity);
        assertEquals(Harness.server().url() + "/h5sdk/floatWindow", shadowOf((WebView) Pages.page()).getLastLoadedUrl());
        Harness.awaitRequest("/pay/voucher/show/list");

        Harness.click("btn_float_dismiss");
        assertNull(activity.findViewById(R.id.sy_float_container));

        SyGlobalUtils.event().setFloatShowStatus(false);
        Harness.click("btn_float_show");
        assertNull(activity.findViewById(R.id.sy_float_container));
    }
}
