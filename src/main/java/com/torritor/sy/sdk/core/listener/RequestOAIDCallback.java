/*
 * Callback that receives one String through invoke.
 */
package com.torritor.sy.sdk.core.listener;

public interface RequestOAIDCallback {
    void invoke(String oaid);
}
