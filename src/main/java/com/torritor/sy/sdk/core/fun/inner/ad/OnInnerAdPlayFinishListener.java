/*
 * Callback run when an inner ad has finished playing.
 */
package com.torritor.sy.sdk.core.fun.inner.ad;

public interface OnInnerAdPlayFinishListener {
    void playFinish();
}
