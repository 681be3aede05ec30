/*
 * No-argument callback invoked when an account switch is confirmed.
 */
package com.torritor.fx.sdk.core.listener;

public interface SwitchAccountListener {
    void switchAccountYes();
}
