/*
 * Web address types, each optionally tied to a route. WebUrl.get(URLType) falls back to that route
 * when no address has been stored for the type.
 */
package com.torritor.sy.sdk.core.entity;

/**
 * 网页地址类型：有路由的类型默认取路由地址，登录后下发的地址可覆盖
 */
public enum URLType {
    LOGIN(WebUrlSuffix.LOGIN),
    SILENT_LOGIN(WebUrlSuffix.SILENT_LOGIN),
    PAY(WebUrlSuffix.PAY),
    VIP_WINDOW(WebUrlSuffix.VIP_WINDOW),
    LOGOUT_URL(WebUrlSuffix.LOGOUT_URL),
    BOX_ONE_KEY_LOGIN(WebUrlSuffix.BOX_ONE_KEY_LOGIN),
    FLOAT_BALL_FUN_URL(WebUrlSuffix.FLOAT_BALL_FUN),
    ANTI_CHEAT_URL(WebUrlSuffix.ANTI_CHEAT_URL),
    /**
     * With a null suffix, these types resolve only from addresses stored through WebUrl.put, and
     * return null if none was stored.
     */
    VOUCHER(null),
    ACTIVE_LINK_SUMMARY(null),
    ACTIVE_LINK_FLASH(null),
    ACTIVE_LINK_CORP_WECHAT(null);

    private final WebUrlSuffix suffix;

    URLType(WebUrlSuffix suffix) {
        this.suffix = suffix;
    }

    public WebUrlSuffix getSuffix() {
        return suffix;
    }
}
