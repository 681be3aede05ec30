/*
 * Holds one login authorization. The code, user id and user name are fixed at construction, while
 * ext info, game id, game secret and channel are set afterwards through setters that can be
 * chained. Of the constructor fields, only the authorization code has a getter.
 */
package com.torritor.fx.sdk.core.entity;

/**
 * 登录授权信息，setter 返回 this 以便链式调用
 */
public class FxAuthInfo {
    private final String authorizeCode;
    private final String userId;
    private final String userName;
    private String extInfo;
    private String gameId;
    private String gameSecret;
    private String channel;

    /**
     * No argument is checked, so any of the three may be null.
     */
    public FxAuthInfo(String authorizeCode, String userId, String userName) {
        this.authorizeCode = authorizeCode;
        this.userId = userId;
        this.userName = userName;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public FxAuthInfo setExtInfo(String extInfo) {
        this.extInfo = extInfo;
        return this;
    }

    public String getGameId() {
        return gameId;
    }

    public FxAuthInfo setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public String getGameSecret() {
        return gameSecret;
    }

    public FxAuthInfo setGameSecret(String gameSecret) {
        this.gameSecret = gameSecret;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public FxAuthInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
