/*
 * Receives the result of an account cancellation as an integer code and a message.
 */
package com.torritor.fx.sdk.core.listener;

/**
 * 注销账号结果回调
 */
public interface CancellationAccountCallback {
    void cancellationAccountResult(int code, String message);
}
