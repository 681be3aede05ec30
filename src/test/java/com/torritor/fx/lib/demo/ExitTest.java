/*
 * With the demo player logged in, back requests the exit notice and shows a popup whose message
 * names the player. The continue button closes it and keeps the activity running. A second back
 * shows a new popup, and its close button finishes the activity.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.torritor.sy.sdk.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Back asks the server for the exit notice and shows the exit popup; continuing stays in the game,
 * confirming exits.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void backShowsExitPopup() {
        MainActivity activity = Harness.start(true);
        Pages.loginDemo();

        activity.onBackPressed();
        Harness.awaitRequest("/game/notice/exit");
        // The popup only appears after the notice request has been answered, so the test polls
        // until a dialog exists and is showing.
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(Pages.PLAYER + "，明天登录还有奖励，确定要退出游戏吗？",
                ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
        popup.findViewById(R.id.sy_exit_btn_continue).performClick();
        Harness.settle();
        assertFalse(popup.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Waiting for a dialog other than the first one proves that each back press builds a new
        // popup instead of reshowing the old one.
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() != popup && ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(popup, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.sy_exit_btn_close).performClick();
        Harness.idle();
        assertTrue(activity.isFinishing());
    }
}
