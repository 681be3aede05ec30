package com.torritor.sy.sdk.core.fun.box;

import com.torritor.lib.jsbridge.proxy.SyCallHandler;

/**
 * 盒子相关的 native -> js 调用
 */
public interface BtBoxWebApi {

    /**
     * 盒子下载进度，如 "盒子下载中，当前进度50%"
     */
    @SyCallHandler("btBoxDownloadProgress")
    void btBoxDownloadProgress(String message);
}
