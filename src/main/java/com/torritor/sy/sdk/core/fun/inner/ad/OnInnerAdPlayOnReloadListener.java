/*
 * Extends the finish listener with two calls. reload hands the game a PreloadCallback so it can
 * decide whether to play, and onFailure reports an error code.
 */
package com.torritor.sy.sdk.core.fun.inner.ad;

import com.torritor.sy.sdk.core.factory.model.PreloadCallback;

public interface OnInnerAdPlayOnReloadListener extends OnInnerAdPlayFinishListener {

    void reload(PreloadCallback preloadCallback);

    void onFailure(Error error);

    enum Error {
        NOT_LOGIN, NOT_NETWORK, AD_NOT_READY, INNER_AD_ERROR
    }
}
