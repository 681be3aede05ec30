/*
 * Holds the role, server, ad code and reward details for one rewarded-video request through
 * unchecked getter and setter pairs. Unset strings read as null, and rewardAmount reads as 0.
 */
package com.torritor.fx.sdk.core.entity;

/**
 * 激励视频请求参数
 */
public class RequestParams {
    private String userId;
    private String roleId;
    private String roleName;
    /**
     * The server id is a string here, as serverID is in PayParams.
     */
    private String serverId;
    private String serverName;
    private String adCodeId;
    /**
     * Plain int with no range check; a negative or zero reward is stored as given.
     */
    private int rewardAmount;
    private String cpTradeSn;
    private String rewardName;

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getAdCodeId() {
        return adCodeId;
    }

    public void setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getCpTradeSn() {
        return cpTradeSn;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }
}
