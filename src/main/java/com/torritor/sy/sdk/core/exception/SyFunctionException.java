/*
 * Unchecked, so callers need not declare or catch it.
 */
package com.torritor.sy.sdk.core.exception;

/**
 * 功能调用条件不满足时抛出
 */
public class SyFunctionException extends RuntimeException {
    public SyFunctionException(String message) {
        super(message);
    }
}
