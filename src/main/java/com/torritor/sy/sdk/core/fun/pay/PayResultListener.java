/*
 * Receives the payment outcome as success, failure or cancel, with a message.
 */
package com.torritor.sy.sdk.core.fun.pay;

public interface PayResultListener {
    void payResult(Code code, String message);

    enum Code {
        SUCCESS, FAILURE, CANCEL
    }
}
