package com.torritor.sy.sdk.core.fun.extra;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;

/**
 * 登录后的附加功能：礼包、企业微信、静默登录提示、APK 升级
 */
public interface ExtraEvent extends SyEventCallback {

    void forceGiftSaveUrl(String url);

    void showCorpWechat();

    void showSilentTipPopupForUserName(String userName);

    void apkUpdateModuleRegisterWebView(WebFragment fragment, SDKWebView webView);
}
