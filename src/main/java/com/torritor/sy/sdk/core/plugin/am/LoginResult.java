/*
 * Outcome passed to AppMarketLoginCallback.done along with the login info.
 */
package com.torritor.sy.sdk.core.plugin.am;

public enum LoginResult {
    SUCCESS, CANCEL, FAILURE
}
