/*
 * Lets a caller ask whether a preload succeeded and then show it.
 */
package com.torritor.fx.sdk.core.listener;

public interface PreloadCallback {
    boolean isPreloadSuccess();

    void show();
}
