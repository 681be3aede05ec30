/*
 * Reports a third-party login: its message on success, or the failure's Throwable.
 */
package com.torritor.sy.sdk.core.plugin;

import com.torritor.sy.sdk.core.web.login.SyWebThirdLoginMsg;

public interface SyThirdLoginCallback {
    void loginSuccess(SyWebThirdLoginMsg thirdLoginMsg);

    void loginFailure(Throwable throwable);
}
