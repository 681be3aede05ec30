/*
 * Holds what the web page sends when a login succeeds. Gson fills it from snake_case JSON keys
 * into boxed fields, so an absent key reads as null rather than 0 or false. Besides the session
 * and token, it carries the login method with account or phone details, several follow-up URLs,
 * VIP and login-mode values, and a nested activity link object. It has getters only, no setters.
 */
package com.torritor.sy.sdk.core.web.login;

import com.google.gson.annotations.SerializedName;

/**
 * 网页登录成功的数据（registLoginVerifySuccessFunction）
 */
public class LoginSuccessEntity {
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("access_token")
    private String accessToken;
    /**
     * userId is an Integer, so a missing user_id stays null; check it before unboxing to int.
     */
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("password")
    private String password;
    @SerializedName("login_method")
    private String loginMethod;
    @SerializedName("tel")
    private String tel;
    @SerializedName("credential")
    private String credential;
    @SerializedName("anti_real_url")
    private String antiRealUrl;
    @SerializedName("select_auto_login")
    private Boolean selectAutoLogin;
    @SerializedName("voucher_url")
    private String voucherUrl;
    @SerializedName("float_url")
    private String floatUrl;
    /**
     * The initialiser makes getActivityLink non-null when the key is absent. Gson still assigns
     * null if the JSON holds "activity_link": null explicitly.
     */
    @SerializedName("activity_link")
    private ActivityLinkBean activityLink = new ActivityLinkBean();
    @SerializedName("is_vip")
    private Integer isVip;
    @SerializedName("update_gift_url")
    private String updateGiftUrl;
    @SerializedName("vip_push")
    private String vipPush;
    @SerializedName("vip_link")
    private String vipLink;
    /**
     * silent_login, like select_auto_login, is a Boolean that is null when the page omits it, so
     * check it before unboxing.
     */
    @SerializedName("silent_login")
    private Boolean silentLogin;
    @SerializedName("box_login")
    private Integer boxLogin;
    @SerializedName("auto_login")
    private Integer autoLogin;
    @SerializedName("login_type")
    private String loginType;

    public String getSessionId() {
        return sessionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getLoginMethod() {
        return loginMethod;
    }

    public String getTel() {
        return tel;
    }

    public String getCredential() {
        return credential;
    }

    public String getAntiRealUrl() {
        return antiRealUrl;
    }

    public Boolean getSelectAutoLogin() {
        return selectAutoLogin;
    }

    public String getVoucherUrl() {
        return voucherUrl;
    }

    public String getFloatUrl() {
        return floatUrl;
    }

    public ActivityLinkBean getActivityLink() {
        return activityLink;
    }

    public Integer getIsVip() {
        return isVip;
    }

    public String getUpdateGiftUrl() {
        return updateGiftUrl;
    }

    public String getVipPush() {
        return vipPush;
    }

    public String getVipLink() {
        return vipLink;
    }

    public Boolean getSilentLogin() {
        return silentLogin;
    }

    public Integer getBoxLogin() {
        return boxLogin;
    }

    public Integer getAutoLogin() {
        return autoLogin;
    }

    public String getLoginType() {
        return loginType;
    }

    /**
     * 悬浮窗横幅活动的链接
     */
    public static class ActivityLinkBean {
        /**
         * Every link field is an optional string; an absent key leaves null.
         */
        @SerializedName("summary")
        private String summary;
        @SerializedName("flash")
        private String flash;
        @SerializedName("corp_wechat")
        private String corpWeChat;

        public String getSummary() {
            return summary;
        }

        public String getFlash() {
            return flash;
        }

        public String getCorpWeChat() {
            return corpWeChat;
        }
    }
}
