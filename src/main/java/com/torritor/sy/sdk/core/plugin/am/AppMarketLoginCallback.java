/*
 * Receives a LoginResult together with login info; the overload chosen fixes the info type.
 */
package com.torritor.sy.sdk.core.plugin.am;

/**
 * 应用市场渠道登录结果
 */
public interface AppMarketLoginCallback {
    void done(LoginResult result, AmLoginInfoNew loginInfoNew);

    void done(LoginResult result, AmLoginInfo loginInfo);
}
