/*
 * Lists the supported app-market channels, with NONE meaning no channel.
 */
package com.torritor.sy.sdk.core.plugin.am;

/**
 * 应用市场渠道
 */
public enum AppMarketType {
    NONE, YYB
}
