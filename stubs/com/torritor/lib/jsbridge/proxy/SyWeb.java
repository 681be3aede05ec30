// Stand-in for the in-house JS bridge library (com.torritor.lib.jsbridge), written from its callers.
package com.torritor.lib.jsbridge.proxy;

/**
 * Types of the native -> JS side.
 */
public interface SyWeb {

    /**
     * A native -> JS message that is sent only when invoked.
     */
    interface Call {
        /** Sends the message; the page's reply is not awaited. */
        void invoke();

        /** Sends the message; the callback gets the page's reply, once. */
        void invoke(Callback callback);
    }

    /**
     * Receives the page's reply string.
     */
    interface Callback {
        void onResult(String data);
    }
}
