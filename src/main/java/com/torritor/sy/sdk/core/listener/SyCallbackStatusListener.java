/*
 * Two-way result callback: success with a value of type T, or fail with a string code and message.
 */
package com.torritor.sy.sdk.core.listener;

public interface SyCallbackStatusListener<T> {
    void success(T t);

    void fail(String code, String message);
}
