/*
 * Marks Retrofit methods for the debounce interceptor in HttpFactory; runtime retention is needed
 * because the interceptor reads the annotation by reflection.
 */
package com.torritor.sy.sdk.core.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 防抖：相同的请求（同一接口、同样的请求体）在 durationMs 内只发送一次
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DebounceRequest {
    long durationMs();
}
