/*
 * Delivers a login outcome as an FxResult, auth info, a message and the isFirstTouristAutoLogin
 * flag.
 */
package com.torritor.fx.sdk.core.listener;

import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxResult;

/**
 * 登录回调，authInfo 在失败或取消时为 null
 */
public interface LoginCallback {
    void loginResult(FxResult result, FxAuthInfo authInfo, String message, boolean isFirstTouristAutoLogin);
}
