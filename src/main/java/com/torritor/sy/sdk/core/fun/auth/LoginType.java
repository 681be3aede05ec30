/*
 * Login methods; BoxModule.getBoxType returns NONE when box login does not apply.
 */
package com.torritor.sy.sdk.core.fun.auth;

/**
 * 登录方式：玩心盒子、BT 盒子、微信授权
 */
public enum LoginType {
    NONE, WX_BOX, BT_BOX, WECHAT_LOGIN
}
