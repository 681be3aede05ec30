/*
 * Declares calls from native code into the login page. Each method is bound by its annotation to
 * the handler name the page registers. The two third-party login calls return an SyWeb.Call, and
 * thirdClientCode returns nothing.
 */
package com.torritor.sy.sdk.core.web.login;

import com.torritor.lib.jsbridge.proxy.SyCallHandler;
import com.torritor.lib.jsbridge.proxy.SyWeb;
import com.torritor.sy.sdk.core.plugin.am.AmLoginInfoNew;
import com.torritor.sy.sdk.core.web.WebFragment;

/**
 * 登录页的网页接口（原生调用网页）
 */
public interface WebViewLoginApi extends WebFragment.CallApi {

    @SyCallHandler("thirdPartyLoginsNew")
    SyWeb.Call thirdPartyLoginsNew(AmLoginInfoNew loginInfoNew);

    @SyCallHandler("thirdPartyLogins")
    SyWeb.Call thirdPartyLogins(SyWebThirdLoginMsg thirdLoginMsg);

    @SyCallHandler("thirdClientCode")
    void thirdClientCode(String code);
}
