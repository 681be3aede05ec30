package com.talrelor.deepguard.callback;

import com.talrelor.deepguard.result.AntiCheatResult;

/**
 * 异步获取token结果的回调
 */
public interface GetTokenCallback {
    /**
     * 收到token结果时被触发
     *
     * @param result token结果
     */
    void onResult(AntiCheatResult result);
}
