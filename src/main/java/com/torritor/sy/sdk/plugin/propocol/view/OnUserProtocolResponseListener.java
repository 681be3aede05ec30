package com.torritor.sy.sdk.plugin.propocol.view;

/**
 * 用户隐私协议的结果
 */
public interface OnUserProtocolResponseListener {
    /**
     * 已同意（或之前已同意过）
     */
    void agree();

    /**
     * 不同意
     */
    void unAgree();
}
