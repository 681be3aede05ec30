/*
 * Route keys. WebUrl looks each one up first in the server addresses, then in the route map from
 * makeWebUrlMap.
 */
package com.torritor.sy.sdk.core.entity;

/**
 * H5 页面路由，键名与 BuildConfig.DEFAULT_URL_SUFFIX 一致
 */
public enum WebUrlSuffix {
    LOGIN,
    SILENT_LOGIN,
    PAY,
    VIP_WINDOW,
    CUSTOMER,
    GIFT,
    NEW_GAME,
    PERSONAL,
    FLOAT_BALL_FUN,
    ANTI_ADDICTION,
    BOX_ONE_KEY_LOGIN,
    BOX_AUTHORIZATION_URL,
    PERSONAL_INFORMATION_PROTECTION,
    LOGOUT_URL,
    WELFARE_DRAW,
    ANTI_CHEAT_URL
}
