/*
 * Contract for extra SDK features, covering the gift URL, the CorpWechat page, a welcome tip, APK
 * update web registration, menu icon checks and feedback. Results that need a reply come back
 * through SyCallbackStatusListener.
 */
package com.torritor.sy.sdk.core.fun.extra;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.fun.extra.entity.SyFeedBackBean;
import com.torritor.sy.sdk.core.listener.SyCallbackStatusListener;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;

import java.util.HashMap;

/**
 * 附加功能：礼包、企业微信、静默登录提示、APK 升级、游戏菜单图标、工单反馈
 */
public interface ExtraEvent extends SyEventCallback {

    /**
     * In ExtraFunctionModelImpl, each call overwrites the previously stored URL.
     */
    void forceGiftSaveUrl(String url);

    void showCorpWechat();

    void showSilentTipPopupForUserName(String userName);

    void apkUpdateModuleRegisterWebView(WebFragment fragment, SDKWebView webView);

    /**
     * 游戏菜单图标是否显示（/game/icon/show）：回调的 Map 以图标类型为键，值为 Boolean
     */
    void setGameMenuShowCallback(String type, SyCallbackStatusListener<HashMap<String, Object>> callback);

    /**
     * 提交工单反馈（/feedback/record）
     */
    void submitFeedback(SyFeedBackBean feedBackBean, SyCallbackStatusListener<String> callback);
}
