/*
 * Exercises the rewarded ad through FWxSDK.showStimulateAd. Before login a Recorder hears only
 * NOT_LOGIN; after login the demo's button plays an ad, and a preload followed by another click
 * plays a second, both counted from the demo's log. Direct calls with an empty ad code and with a
 * callback shown twice check the other mapped failures. Recorder turns each listener call into one
 * string in order, so a whole sequence is compared through the list's toString.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayOnReloadListener;
import com.torritor.fx.sdk.core.listener.PreloadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad buttons reach the demo's playFinish (after a preload too); without a player the listener
 * hears NOT_LOGIN, an ad that fails to load INNER_AD_ERROR, an ad shown twice AD_NOT_READY.
 */
@RunWith(RobolectricTestRunner.class)
public class StimulateAdTest {

    @Test
    public void adButtonsPlayAndFailuresAreMapped() {
        MainActivity activity = Harness.start(true);
        Recorder beforeLogin = new Recorder();
        FWxSDK.getInstance().showStimulateAd(activity, params("945000001"), beforeLogin);
        // idle runs the posted work so the failure reaches the recorder before the check.
        Harness.idle();
        assertEquals("[failure NOT_LOGIN]", beforeLogin.events.toString());

        Pages.loginDemo();
        Harness.click("btn_stimulate_ad");
        Harness.waitFor(() -> played() == 1);
        Harness.click("btn_stimulate_ad_preload");
        // Waiting for the preload's log makes the next click play the loaded ad.
        Harness.waitFor(() -> ShadowLog.getLogsForTag("sy-stimulate-ad").stream().anyMatch(item -> item.msg.equals("preload: 广告加载完成")));
        Harness.click("btn_stimulate_ad");
        Harness.waitFor(() -> played() == 2);

        Recorder noCode = new Recorder();
        // An empty ad code makes the load fail, which the listener hears as INNER_AD_ERROR.
        FWxSDK.getInstance().showStimulateAd(activity, params(""), noCode);
        Harness.waitFor(() -> !noCode.events.isEmpty());
        assertEquals("[failure INNER_AD_ERROR]", noCode.events.toString());

        Recorder twice = new Recorder();
        FWxSDK.getInstance().showStimulateAd(activity, params("945000001"), twice);
        // The callback is only handed over in reload, so show can be called once it is set.
        Harness.waitFor(() -> twice.callback != null);
        twice.callback.show();
        Harness.idle();
        // After one show the callback no longer counts as preloaded, so the second show must fail
        // with AD_NOT_READY.
        assertFalse(twice.callback.isPreloadSuccess());
        twice.callback.show();
        Harness.idle();
        // Expected order: reload while loaded, playFinish from the first show, the failure from
        // the second.
        assertEquals("[reload true, playFinish, failure AD_NOT_READY]", twice.events.toString());
    }

    private static long played() {
        // Counts exact log lines, one per finished play reaching the demo.
        return ShadowLog.getLogsForTag("fx-main-demo").stream().filter(item -> item.msg.equals("initFun: 广告播放完毕")).count();
    }

    /**
     * Builds a request with the given ad code and a fixed reward of 10.
     */
    private static RequestParams params(String adCode) {
        RequestParams params = new RequestParams();
        params.setAdCodeId(adCode);
        params.setRewardName("金币");
        params.setRewardAmount(10);
        return params;
    }

    /**
     * Listener that records each call as text, in the order the SDK makes them.
     */
    private static final class Recorder implements OnInnerAdPlayOnReloadListener {
        final List<String> events = new ArrayList<>();
        PreloadCallback callback;

        @Override
        public void reload(PreloadCallback callback) {
            this.callback = callback;
            // The preload state is recorded at hand-over time, before any show changes it.
            events.add("reload " + callback.isPreloadSuccess());
        }

        @Override
        public void onFailure(Error error) {
            events.add("failure " + error);
        }

        @Override
        public void playFinish() {
            events.add("playFinish");
        }
    }
}
