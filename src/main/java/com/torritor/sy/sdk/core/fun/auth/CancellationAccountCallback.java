/*
 * Single-method callback that receives an int result code and a message for account cancellation.
 */
package com.torritor.sy.sdk.core.fun.auth;

public interface CancellationAccountCallback {
    void cancellationAccountResult(int code, String message);
}
