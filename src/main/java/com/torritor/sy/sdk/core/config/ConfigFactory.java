/*
 * Holds the SDK's shared runtime state in one object. It builds and owns a WebUrl, an
 * SdkConfigManager and the polling object that fills webPrepareConfig. It also keeps login-related
 * flags in volatile fields that any thread can read or write. The user counts as logged in only
 * while userInfo is non-null, so saveUserInfo and clearUserInfo are the login switch. The
 * game-behavior switch and isUseNewWechatType both depend on SdkConfigManager.request having
 * succeeded; until then they read null and false.
 */
package com.torritor.sy.sdk.core.config;

import com.torritor.sy.sdk.core.entity.WebUrlSuffix;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.entity.ClientPrepareConfigResp;
import com.torritor.sy.sdk.core.web.common.entity.WebEventType;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

/**
 * SDK 运行时配置：页面地址、服务端配置、登录状态与登录页的标记
 */
public class ConfigFactory {
    private final WebUrl webUrl;
    private final SdkConfigManager sdkConfig;
    /**
     * The same map instance is handed to ClientPrepareConfigPolling, which writes into it, and
     * getWebPrepareConfig returns this live map, not a copy.
     */
    private final ConcurrentHashMap<WebEventType, ClientPrepareConfigResp.Feature> webPrepareConfig = new ConcurrentHashMap<>();
    private final ClientPrepareConfigPolling clientPrepareConfigPolling;

    private volatile SyUserInfo userInfo;
    /**
     * Replaced by a new AtomicBoolean on every set, so a caller holding an earlier instance keeps
     * the old value.
     */
    private volatile AtomicBoolean isGameBehaviorReport;
    private volatile boolean wechatLogin;
    private volatile String weChatCode;
    private volatile boolean changeAccount;
    private volatile boolean isFromBoxExitPage;
    private volatile String loginType;
    private volatile Integer registerCacheUserId;
    private volatile Boolean selectAutoLogin;
    /**
     * Starts at construction time until setEventTime overwrites it.
     */
    private volatile long eventTime = System.currentTimeMillis();
    private volatile String actType;
    private volatile String h5Link;

    public ConfigFactory(UtilFactory utilFactory, Supplier<Map<WebUrlSuffix, String>> routeSupplier) {
        this.webUrl = new WebUrl(utilFactory, routeSupplier);
        this.sdkConfig = new SdkConfigManager(utilFactory);
        // Field initializers run before the constructor body, so webPrepareConfig already exists
        // when it is passed to the poller here.
        this.clientPrepareConfigPolling = new ClientPrepareConfigPolling(utilFactory, webPrepareConfig);
    }

    public WebUrl webUrl() {
        return webUrl;
    }

    public SdkConfigManager sdkConfig() {
        return sdkConfig;
    }

    /**
     * 开始拉取客户端预置配置（网页活动入口）
     */
    public void startPrepareConfigPolling() {
        clientPrepareConfigPolling.startPolling();
    }

    public Map<WebEventType, ClientPrepareConfigResp.Feature> getWebPrepareConfig() {
        return webPrepareConfig;
    }

    public boolean isLogin() {
        return userInfo != null;
    }

    public SyUserInfo getUserInfo() {
        return userInfo;
    }

    public void saveUserInfo(SyUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void clearUserInfo() {
        this.userInfo = null;
    }

    public Integer getUserId() {
        // Reads the volatile field once into a local, so a concurrent clearUserInfo between the
        // null check and getUserId cannot cause a NullPointerException.
        SyUserInfo info = userInfo;
        return info == null ? null : info.getUserId();
    }

    /**
     * 游戏行为上报开关，服务端配置返回前为 null
     */
    public AtomicBoolean getIsGameBehaviorReport() {
        return isGameBehaviorReport;
    }

    public void setIsGameBehaviorReport(boolean report) {
        // Called from SdkConfigManager after a successful config response; null means the server
        // has not answered yet.
        this.isGameBehaviorReport = new AtomicBoolean(report);
    }

    public boolean isWechatLogin() {
        return wechatLogin;
    }

    public void setWechatLogin(boolean wechatLogin) {
        this.wechatLogin = wechatLogin;
    }

    public String getWeChatCode() {
        return weChatCode;
    }

    public void setWeChatCode(String weChatCode) {
        this.weChatCode = weChatCode;
    }

    public boolean isChangeAccount() {
        return changeAccount;
    }

    public void setChangeAccount(boolean changeAccount) {
        this.changeAccount = changeAccount;
    }

    public void setIsFromBoxExitPage(boolean isFromBoxExitPage) {
        this.isFromBoxExitPage = isFromBoxExitPage;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setRegisterCacheUserId(Integer registerCacheUserId) {
        this.registerCacheUserId = registerCacheUserId;
    }

    public void setSelectAutoLogin(Boolean selectAutoLogin) {
        this.selectAutoLogin = selectAutoLogin;
    }

    /**
     * 打开登录页的时间，用于计算登录耗时
     */
    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    /**
     * 网页活动的类型与链接，交给网页的角色信息中带上
     */
    public String getActType() {
        return actType;
    }

    public String getH5Link() {
        return h5Link;
    }

    /**
     * 新版微信登录：服务端配置 wechat_type 为 1
     */
    public boolean isUseNewWechatType() {
        // getWechatType gives 0 while no config is loaded or wechat_type is null, so this stays
        // false until the server sends exactly 1.
        return sdkConfig.getWechatType() == 1;
    }
}
