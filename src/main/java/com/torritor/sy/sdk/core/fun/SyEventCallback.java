package com.torritor.sy.sdk.core.fun;

/**
 * 功能模块事件接口的标记，经 SyGlobalUtils.event() 分发到对应实现
 */
public interface SyEventCallback {
}
