package com.torritor.sy.sdk.core.plugin.custom.oaid;

import com.torritor.sy.sdk.core.listener.RequestOAIDCallback;

/**
 * 自定义 OAID 插件
 */
public interface CustomOaidPlugin {

    /**
     * 接管 OAID 的获取，结果经 callback 通知
     *
     * @return true 表示已接管
     */
    boolean oaidIntercept(RequestOAIDCallback callback);

    /**
     * 第三方（头条、快手）参数，由服务端配置下发
     */
    void setTTParams(String ttId, String channelId, String ksSwitch);

    boolean isAvailable();

    String getPluginName();

    int getPriority();
}
