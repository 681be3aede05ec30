package com.torritor.fx.sdk.core.api;

/**
 * 补偿请求（accessVersion）的返回内容
 */
public class AccessVersionResp {
}
