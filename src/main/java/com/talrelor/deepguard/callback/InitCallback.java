package com.talrelor.deepguard.callback;

/**
 * 初始化SDK时设置的回调方法
 */

public interface InitCallback {
    /**
     * 接收SDK初始化结果时触发
     *
     * @param code     初始化结果
     * @param message  相关描述
     */
    void onReceive(int code, String message);
}
