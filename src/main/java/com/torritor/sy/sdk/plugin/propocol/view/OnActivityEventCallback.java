package com.torritor.sy.sdk.plugin.propocol.view;

/**
 * 协议页面中的 Fragment 通知宿主 Activity 的事件
 */
public interface OnActivityEventCallback {
    /**
     * 同意协议，宿主以 RESULT_OK 结束
     */
    void agreeProtocol();

    /**
     * 拒绝引导页，换成“不同意”的提示页
     */
    void replaceToTip();

    /**
     * 在提示页仍不同意，宿主以 RESULT_CANCELED 结束
     */
    void disagreeProtocol();
}
