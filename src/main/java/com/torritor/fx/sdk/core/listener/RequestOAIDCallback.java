/*
 * One-method callback that receives the OAID as a string.
 */
package com.torritor.fx.sdk.core.listener;

public interface RequestOAIDCallback {
    void invoke(String oaid);
}
