/*
 * Single-method callback that receives one value of type T.
 */
package com.torritor.sy.sdk.core.listener;

public interface CallbackListener<T> {
    void invoke(T t);
}
