/*
 * Chainable role report body combining session identity (app key, user id, access token), the role
 * and its server, and level data. Each setter stores one value and returns this. The numeric
 * fields are boxed, so an unset one stays null instead of reading as zero.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 角色报备（升级）
 */
public class SyUpdateReportReq {
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;
    /**
     * The Java field is named level, but Gson writes it as role_level.
     */
    @SerializedName("role_level")
    private Integer level;
    @SerializedName("vip_level")
    private Integer vipLevel;
    /**
     * Paired with level_item_id below. The two are set independently, and nothing here checks that
     * they agree.
     */
    @SerializedName("level_item_type")
    private Integer levelItemType;
    @SerializedName("level_item_id")
    private String levelItemId;

    public SyUpdateReportReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyUpdateReportReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public SyUpdateReportReq setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public SyUpdateReportReq setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public SyUpdateReportReq setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public SyUpdateReportReq setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public SyUpdateReportReq setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    /**
     * The setter name follows the Java field, not the JSON key, so look for setLevel when tracing
     * role_level.
     */
    public SyUpdateReportReq setLevel(Integer level) {
        this.level = level;
        return this;
    }

    public SyUpdateReportReq setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public SyUpdateReportReq setLevelItemType(Integer levelItemType) {
        this.levelItemType = levelItemType;
        return this;
    }

    public SyUpdateReportReq setLevelItemId(String levelItemId) {
        this.levelItemId = levelItemId;
        return this;
    }
}
