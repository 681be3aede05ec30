/*
 * Read-only authorization data handed to the game after login: a code plus the user's id and name.
 */
package com.torritor.sy.sdk.core.fun.auth;

/**
 * 登录成功后交给游戏的授权信息
 */
public interface AuthInfo {
    String getAuthorizeCode();

    Integer getUserId();

    String getUserName();
}
