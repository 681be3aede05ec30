/*
 * Callback that reports whether loading SDK info succeeded, with the info and a message.
 */
package com.torritor.sy.sdk.core.fun.init;

public interface SdkInfoCallback {
    void loadMsg(boolean success, SdkInfo info, String message);
}
