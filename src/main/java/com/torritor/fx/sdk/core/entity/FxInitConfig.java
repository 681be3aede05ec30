package com.torritor.fx.sdk.core.entity;

/**
 * 初始化配置（当前平台不读取任何字段）
 */
public class FxInitConfig {
}
