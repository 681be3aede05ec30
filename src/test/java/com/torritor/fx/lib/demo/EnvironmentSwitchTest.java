/*
 * Opens both environment-switch dialogs from the demo's buttons. Confirming the preselected local
 * entry only shows a toast and keeps the environment. Choosing the second of the two entries shows
 * a toast naming it, stores the choice where a new DebugConfig reads it back, and finishes the
 * activity between 0.5 and 1.1 seconds later. spinner finds a dialog's list by walking its view
 * tree, and DemoStart uses it as well.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.torritor.sy.sdk.core.listener.DebugConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Both switch buttons open the environment list; the same entry changes nothing, another entry
 * is stored and the app exits a second later.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentSwitchTest {

    @Test
    public void switchKeepsOrStoresEnvironment() {
        MainActivity activity = Harness.start(true);

        Harness.click("btn_config_switch");
        Spinner fx = spinner(ShadowDialog.getLatestDialog());
        assertEquals("本机(local)", fx.getSelectedItem().toString());
        confirm();
        assertEquals("配置没有变化", ShadowToast.getTextOfLatestToast());

        Harness.click("btn_config_switch_platform");
        Spinner sy = spinner(ShadowDialog.getLatestDialog());
        assertEquals(2, sy.getCount());
        sy.setSelection(1);
        confirm();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("修改配置为(示例一线上(configRelease))"));
        // A new DebugConfig built from the build's host values reads back the stored choice, which
        // shows the switch was saved.
        assertEquals("configRelease", new DebugConfig(RuntimeEnvironment.getApplication(), "configRelease",
                com.torritor.sy.sdk.wx.BuildConfig.HOST_CONFIG,
                com.torritor.sy.sdk.wx.BuildConfig.DEBUG_HOST_CONFIG_MAP).getConfig().getConfig());
        // After 500 ms the activity is not finishing yet; after 600 ms more (1100 ms in all) it
        // is, which brackets the delayed exit.
        Harness.idleFor(500);
        assertTrue(!activity.isFinishing());
        Harness.idleFor(600);
        assertTrue(activity.isFinishing());
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling lets the click's work run before the caller reads the toast or the next dialog.
        Harness.settle();
    }

    static Spinner spinner(Dialog dialog) {
        return find(dialog.getWindow().getDecorView());
    }

    /**
     * Searches depth first: returns the view itself if it is a Spinner, otherwise the first
     * Spinner among its children in child order, otherwise null; DemoStart relies on null for
     * dialogs without a list.
     */
    private static Spinner find(View view) {
        if (view instanceof Spinner) {
            return (Spinner) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Spinner found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
