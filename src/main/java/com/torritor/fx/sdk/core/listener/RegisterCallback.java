/*
 * Delivers an FxResult, FxAuthInfo and message through loginResult, without LoginCallback's extra
 * flag.
 */
package com.torritor.fx.sdk.core.listener;

import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxResult;

public interface RegisterCallback {
    void loginResult(FxResult result, FxAuthInfo authInfo, String message);
}
