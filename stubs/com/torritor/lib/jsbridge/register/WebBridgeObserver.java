// Stand-in for the in-house JS bridge library (com.torritor.lib.jsbridge), written from its callers.
package com.torritor.lib.jsbridge.register;

/**
 * Marker for objects whose {@link com.torritor.lib.jsbridge.SyHandler} methods are registered with
 * SyWebView.register.
 */
public interface WebBridgeObserver {
}
