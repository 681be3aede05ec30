package com.torritor.sy.sdk.core.listener;

/**
 * 游戏打开自身充值页面的监听
 */
public interface OpenGamePayPageListener {
}
