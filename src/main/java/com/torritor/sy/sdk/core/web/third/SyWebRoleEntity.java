/*
 * Carries one game role's details to a web page as JSON. Gson maps each field to the snake_case
 * key named in its SerializedName. Every setter stores its argument and returns the same instance,
 * so callers can build the whole object in one chained expression. The class has no getters, so
 * its fields are read only through serialization.
 */
package com.torritor.sy.sdk.core.web.third;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import java.util.List;

/**
 * 交给网页的角色信息（transferRoleInfo）
 */
public class SyWebRoleEntity {
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("level")
    private String level;
    /**
     * The setter keeps the caller's list object itself, so later changes to that list also show up
     * in this entity.
     */
    @SerializedName("show_flash_id")
    private List<String> showFlashId;
    /**
     * Numeric fields use boxed types, so a role built without them keeps null rather than 0.
     */
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("role_name")
    private String roleName;
    @SerializedName("guild")
    private String guild;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("battle_power")
    private Long battlePower;
    /**
     * BigDecimal keeps a recharge amount such as 6.00 exact instead of rounding it to a binary
     * double.
     */
    @SerializedName("total_recharge")
    private BigDecimal totalRecharge;
    @SerializedName("turn_level")
    private Integer turnLevel;
    /**
     * Stored as a plain string; no date parsing or formatting happens here.
     */
    @SerializedName("server_created_at")
    private String serverCreatedAt;
    @SerializedName("vip_level")
    private Integer vipLevel;
    @SerializedName("act_type")
    private String actType;
    @SerializedName("h5_link")
    private String h5Link;

    /**
     * Example: new SyWebRoleEntity().setRoleId("r1").setLevel("10") yields one object with both
     * fields set.
     */
    public SyWebRoleEntity setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public SyWebRoleEntity setLevel(String level) {
        this.level = level;
        return this;
    }

    public SyWebRoleEntity setShowFlashId(List<String> showFlashId) {
        this.showFlashId = showFlashId;
        return this;
    }

    public SyWebRoleEntity setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public SyWebRoleEntity setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public SyWebRoleEntity setGuild(String guild) {
        this.guild = guild;
        return this;
    }

    public SyWebRoleEntity setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public SyWebRoleEntity setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public SyWebRoleEntity setBattlePower(Long battlePower) {
        this.battlePower = battlePower;
        return this;
    }

    public SyWebRoleEntity setTotalRecharge(BigDecimal totalRecharge) {
        this.totalRecharge = totalRecharge;
        return this;
    }

    public SyWebRoleEntity setTurnLevel(Integer turnLevel) {
        this.turnLevel = turnLevel;
        return this;
    }

    public SyWebRoleEntity setServerCreatedAt(String serverCreatedAt) {
        this.serverCreatedAt = serverCreatedAt;
        return this;
    }

    public SyWebRoleEntity setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public SyWebRoleEntity setActType(String actType) {
        this.actType = actType;
        return this;
    }

    public SyWebRoleEntity setH5Link(String h5Link) {
        this.h5Link = h5Link;
        return this;
    }
}
