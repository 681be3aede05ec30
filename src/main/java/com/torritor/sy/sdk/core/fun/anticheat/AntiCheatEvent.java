/*
 * Declares the callback that reports an anti-cheat result to the server and returns the stored
 * anti-cheat response.
 */
package com.torritor.sy.sdk.core.fun.anticheat;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.talrelor.deepguard.result.AntiCheatResult;

public interface AntiCheatEvent extends SyEventCallback {
    /**
     * 将易盾反作弊结果上报服务端，命中处罚时打开反作弊页面
     */
    void checkAntiCheat(AntiCheatResult antiCheatResult);

    String getAntiCheatContent();
}
