/*
 * Process-wide singleton of volatile fields: the init flag and the current user's id, name and
 * token. Login state is judged by the token alone, so setUser with a null token counts as logged
 * out. clearUser resets all three fields at once.
 */
package com.torritor.fx.sdk.core.entity;

/**
 * 发行层的全局状态：是否初始化、当前登录用户
 */
public class FxUserBean {
    private static final FxUserBean INSTANCE = new FxUserBean();

    private volatile boolean isInit = false;
    private volatile String userId;
    private volatile String userName;
    private volatile String accessToken;

    private FxUserBean() {
    }

    public static FxUserBean getInstance() {
        return INSTANCE;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public void setUser(String userId, String userName, String accessToken) {
        this.userId = userId;
        this.userName = userName;
        this.accessToken = accessToken;
    }

    public void clearUser() {
        setUser(null, null, null);
    }

    public boolean isLogin() {
        return accessToken != null;
    }

    public String getUserId() {
        return userId;
    }
}
