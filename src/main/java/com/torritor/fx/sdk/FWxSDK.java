/*
 * Lazily creates a single WxPlatform on the first getInstance call, through the holder class, and
 * returns it as the FxSdkController.
 */
package com.torritor.fx.sdk;

import com.torritor.fx.sdk.core.FxSdkController;
import com.torritor.fx.sdk.wx.WxPlatform;

/**
 * 发行 SDK 入口
 */
public class FWxSDK {

    private static class Holder {
        private static final FxSdkController INSTANCE = new WxPlatform();
    }

    public static FxSdkController getInstance() {
        return Holder.INSTANCE;
    }
}
