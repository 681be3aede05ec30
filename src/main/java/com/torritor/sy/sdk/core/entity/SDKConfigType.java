/*
 * The scenes a server rule can apply to: login or payment.
 */
package com.torritor.sy.sdk.core.entity;

/**
 * 配置生效的场景
 */
public enum SDKConfigType {
    LOGIN, PAY
}
