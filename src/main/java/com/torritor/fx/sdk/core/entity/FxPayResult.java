/*
 * Enum of four payment outcomes: SUCCESS, FAILURE, CANCEL and NONE.
 */
package com.torritor.fx.sdk.core.entity;

public enum FxPayResult {
    SUCCESS, FAILURE, CANCEL, NONE
}
