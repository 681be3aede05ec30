/*
 * Builds the snapshot of app, SDK, device and login-config values that a page receives when it
 * initialises. Gson serialises it under the snake_case keys in the annotations. make reads every
 * value once from the global utility and config factories, so an instance already built does not
 * reflect later changes.
 */
package com.torritor.sy.sdk.core.web;

import android.app.Activity;
import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.factory.UtilFactory;

/**
 * 网页初始化（registJSInitial）时交给网页的 SDK 信息
 */
public class SyWebInit {
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("sdk_version")
    private String sdkVersion;
    @SerializedName("game_version")
    private String gameVersion;
    @SerializedName("channel_id")
    private String channelId;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("oaid")
    private String oaid;
    @SerializedName("os")
    private String os;
    @SerializedName("os_version")
    private String osVersion;
    @SerializedName("device_type")
    private String deviceType;
    @SerializedName("is_landscape")
    private boolean landscape;
    @SerializedName("wechat_login")
    private boolean wechatLogin;
    @SerializedName("wechat_code")
    private String wechatCode;
    @SerializedName("login_type")
    private String loginType;

    public static SyWebInit make(Activity activity) {
        UtilFactory util = SyGlobalUtils.syUtil();
        ConfigFactory config = util.config();
        SyWebInit init = new SyWebInit();
        init.appKey = util.appKey();
        init.sdkVersion = util.getSdkVersion();
        init.gameVersion = util.getAppVersionName();
        init.channelId = util.base().channelId();
        init.uuid = util.localUUID();
        init.oaid = util.oaid();
        // os is fixed to "android", while osVersion and deviceType come from the platform build
        // fields: the release string and the model name.
        init.os = "android";
        init.osVersion = Build.VERSION.RELEASE;
        init.deviceType = Build.MODEL;
        // A null activity gives false without calling isLandscape.
        init.landscape = activity != null && util.isLandscape(activity);
        init.wechatLogin = config.isWechatLogin();
        init.wechatCode = config.getWeChatCode();
        init.loginType = config.getLoginType();
        return init;
    }
}
