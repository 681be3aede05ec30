/*
 * Pairs a readiness check with a show action for something loaded ahead of time.
 */
package com.torritor.sy.sdk.core.factory.model;

public interface PreloadCallback {
    boolean isPreloadSuccess();

    void show();
}
