/*
 * Plays rewarded video ads for a logged-in user. preload keeps a loaded ad in preloadAd, and show
 * uses that ad if it is ready or loads a fresh one. Loading goes through RewardAdService with the
 * ad code, user and reward taken from RequestParams. play then starts the ad at once, or, for a
 * reload listener, first hands the game a PreloadCallback. playFinish runs when the ad closes, and
 * failures reach only listeners that implement OnInnerAdPlayOnReloadListener.
 */
package com.torritor.sy.sdk.core.fun.inner.ad;

import android.app.Activity;
import android.util.Log;

import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.PreloadCallback;

import ad.RewardAdService;

/**
 * 激励视频广告：预加载、播放，结果回调给游戏（未登录、广告未就绪、广告错误）
 */
public class StimulateAd {
    private static final String TAG = "sy-stimulate-ad";

    private final UtilFactory utilFactory;
    /**
     * 预加载好、还未播放的广告
     */
    private volatile RewardAdService.RewardAd preloadAd;

    public StimulateAd(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * When not logged in, this returns without loading and without any callback. A later preload
     * replaces an earlier unplayed ad, and a load error is only logged and leaves preloadAd as it
     * was.
     */
    public void preload(Activity activity, RequestParams params) {
        if (!utilFactory.config().isLogin()) {
            Log.w(TAG, "preload: 还未登录");
            return;
        }
        load(params, new RewardAdService.LoadListener() {
            @Override
            public void onLoaded(RewardAdService.RewardAd ad) {
                Log.d(TAG, "preload: 广告加载完成");
                preloadAd = ad;
            }

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "preload: " + code + " " + message);
            }
        });
    }

    /**
     * 有预加载的广告直接使用，否则先加载；可重新加载的监听先收到 reload，由游戏决定是否播放
     */
    public void show(Activity activity, RequestParams params, OnInnerAdPlayFinishListener callback) {
        if (!utilFactory.config().isLogin()) {
            Log.w(TAG, "show: 还未登录");
            failure(callback, OnInnerAdPlayOnReloadListener.Error.NOT_LOGIN);
            return;
        }
        // Taking and clearing the field together means a preloaded ad is played at most once. An
        // ad that is no longer ready is dropped and a fresh one is loaded instead.
        RewardAdService.RewardAd ad = preloadAd;
        preloadAd = null;
        if (ad != null && ad.isReady()) {
            play(activity, ad, callback);
            return;
        }
        load(params, new RewardAdService.LoadListener() {
            @Override
            public void onLoaded(RewardAdService.RewardAd ad) {
                play(activity, ad, callback);
            }

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "show: " + code + " " + message);
                failure(callback, OnInnerAdPlayOnReloadListener.Error.INNER_AD_ERROR);
            }
        });
    }

    private void load(RequestParams params, RewardAdService.LoadListener listener) {
        // A userId set in params wins; when it is null, the config's user id is converted with
        // String.valueOf.
        String userId = params.getUserId() != null ? params.getUserId() : String.valueOf(utilFactory.config().getUserId());
        RewardAdService.load(params.getAdCodeId(), userId, params.getRewardName(), params.getRewardAmount(), listener);
    }

    private void play(Activity activity, RewardAdService.RewardAd ad, OnInnerAdPlayFinishListener callback) {
        // A plain finish listener skips the reload step, and the ad starts right away.
        if (!(callback instanceof OnInnerAdPlayOnReloadListener)) {
            start(activity, ad, callback);
            return;
        }
        ((OnInnerAdPlayOnReloadListener) callback).reload(new PreloadCallback() {
            @Override
            public boolean isPreloadSuccess() {
                return ad.isReady();
            }

            @Override
            public void show() {
                // Readiness is checked again when the game calls show, since time may pass after
                // reload; an ad that is not ready gives AD_NOT_READY.
                if (ad.isReady()) {
                    start(activity, ad, callback);
                } else {
                    failure(callback, OnInnerAdPlayOnReloadListener.Error.AD_NOT_READY);
                }
            }
        });
    }

    private void start(Activity activity, RewardAdService.RewardAd ad, OnInnerAdPlayFinishListener callback) {
        ad.show(activity, new RewardAdService.PlayListener() {
            @Override
            public void onRewarded(String rewardName, int rewardAmount) {
                // The reward is only logged here; the game hears about the ad only through
                // playFinish after it is closed.
                Log.i(TAG, "onRewarded: " + rewardName + " x" + rewardAmount);
            }

            @Override
            public void onClosed() {
                callback.playFinish();
            }
        });
    }

    /**
     * 只有可重新加载的监听能收到失败
     */
    private void failure(OnInnerAdPlayFinishListener callback, OnInnerAdPlayOnReloadListener.Error error) {
        if (callback instanceof OnInnerAdPlayOnReloadListener) {
            ((OnInnerAdPlayOnReloadListener) callback).onFailure(error);
        }
    }
}
