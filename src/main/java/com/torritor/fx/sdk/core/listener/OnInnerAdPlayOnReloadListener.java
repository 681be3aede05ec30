/*
 * Adds two callbacks to the finish callback: reload, which receives a PreloadCallback, and
 * onFailure, which carries one of four Error reasons.
 */
package com.torritor.fx.sdk.core.listener;

/**
 * 激励视频的完整监听：可重载、可失败
 */
public interface OnInnerAdPlayOnReloadListener extends OnInnerAdPlayFinishListener {

    void reload(PreloadCallback callback);

    void onFailure(Error error);

    enum Error {
        NOT_LOGIN, NOT_NETWORK, AD_NOT_READY, INNER_AD_ERROR
    }
}
