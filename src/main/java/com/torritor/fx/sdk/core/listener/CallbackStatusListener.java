/*
 * Callback with two outcomes: success with a value of type T, or failure with a code and a
 * message.
 */
package com.torritor.fx.sdk.core.listener;

public interface CallbackStatusListener<T> {
    void success(T t);

    void fail(String code, String message);
}
