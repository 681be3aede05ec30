package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host tips show the selected environments and their hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class HostTipTest {

    @Test
    public void tipsShowLocalEnvironments() {
        Harness.start(true);
        String local = Harness.server().url() + "/";

        // message() reads the latest dialog ShadowDialog recorded, so each click must open a fresh
        // dialog first.
        Harness.click("btn_host_show");
        String fx = message(ShadowDialog.getLatestDialog());
        assertTrue(fx, fx.contains("本机(local)"));
        assertTrue(fx, fx.contains("FX_NEW_SERVER：" + local));

        Harness.click("btn_host_show_platform");
        String sy = message(ShadowDialog.getLatestDialog());
        assertTrue(sy, sy.contains("本机平台(local)"));
        assertTrue(sy, sy.contains("SY_SERVER：" + local));
    }

    /**
     * Reads the standard alert message view; a dialog without android.R.id.message throws
     * NullPointerException here.
     */
    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
