/*
 * Holds one game role's profile and progress: identity, server, level and VIP, currency and
 * recharge totals, combat power, profession, and the fx-prefixed chapter, quest, shop and
 * level-item fields. Every field is a boxed or reference type, so a value never set reads as null,
 * distinct from 0. Setters return this, so a message can be built in one chain, such as new
 * RoleMessage().setRoleId(id).setLevel(10). No field is checked or copied.
 */
package com.torritor.fx.sdk.core.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 游戏角色信息，setter 返回 this 以便链式调用
 */
public class RoleMessage {
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * Boxed, so unboxing an unset level into an int throws NullPointerException.
     */
    private Integer level;
    private String guild;
    /**
     * BigDecimal keeps decimal amounts exact; for example, adding 0.1 and 0.2 gives exactly 0.3,
     * not a rounded double.
     */
    private BigDecimal money;
    /**
     * Long rather than Integer, so combat power above 2147483647 fits.
     */
    private Long battlePower;
    /**
     * Also a BigDecimal; compare values with compareTo, because equals treats 1.0 and 1.00 as
     * different.
     */
    private BigDecimal totalRecharge;
    private String accessToken;
    private Integer vipLevel;
    /**
     * The server creation time is a Date, while the role creation time below is a Long, so the two
     * times arrive in different forms.
     */
    private Date serverCreatedTime;
    private Long roleCreateTime;
    private Integer turnLevel;
    private String professionId;
    private String professionName;
    /**
     * The fx section fields mix types: the main section number is an Integer, while the section
     * value and sum are strings.
     */
    private Integer fxGameroleSum;
    private String fxSectionType;
    private Integer fxMainSectionNo;
    private String fxSectionValue;
    private String fxSectionName;
    private String fxSectionId;
    private String fxSectionSum;
    private String fxQuestType;
    private String fxQuestId;
    /**
     * The quest value is the only Integer among the quest fields.
     */
    private Integer fxQuestValue;
    private String fxQuestName;
    private String fxShopId;
    /**
     * The level-item type is an Integer, while its id is a string.
     */
    private Integer fxLevelItemType;
    private String fxLevelItemId;

    public String getRoleId() {
        return roleId;
    }

    public RoleMessage setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public RoleMessage setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public RoleMessage setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public RoleMessage setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public Integer getLevel() {
        return level;
    }

    /**
     * Accepts null, which clears a level set earlier.
     */
    public RoleMessage setLevel(Integer level) {
        this.level = level;
        return this;
    }

    public String getGuild() {
        return guild;
    }

    public RoleMessage setGuild(String guild) {
        this.guild = guild;
        return this;
    }

    public BigDecimal getMoney() {
        return money;
    }

    /**
     * Stored as given; BigDecimal is immutable, so the caller cannot change it afterwards.
     */
    public RoleMessage setMoney(BigDecimal money) {
        this.money = money;
        return this;
    }

    public Long getBattlePower() {
        return battlePower;
    }

    public RoleMessage setBattlePower(Long battlePower) {
        this.battlePower = battlePower;
        return this;
    }

    public BigDecimal getTotalRecharge() {
        return totalRecharge;
    }

    public RoleMessage setTotalRecharge(BigDecimal totalRecharge) {
        this.totalRecharge = totalRecharge;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public RoleMessage setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public RoleMessage setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public Date getServerCreatedTime() {
        return serverCreatedTime;
    }

    /**
     * The Date is stored by reference, so mutating it after this call also changes this message.
     */
    public RoleMessage setServerCreatedTime(Date serverCreatedTime) {
        this.serverCreatedTime = serverCreatedTime;
        return this;
    }

    public Long getRoleCreateTime() {
        return roleCreateTime;
    }

    /**
     * Stored as a raw Long; its unit is whatever the caller supplies.
     */
    public RoleMessage setRoleCreateTime(Long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
        return this;
    }

    public Integer getTurnLevel() {
        return turnLevel;
    }

    public RoleMessage setTurnLevel(Integer turnLevel) {
        this.turnLevel = turnLevel;
        return this;
    }

    public String getProfessionId() {
        return professionId;
    }

    public RoleMessage setProfessionId(String professionId) {
        this.professionId = professionId;
        return this;
    }

    public String getProfessionName() {
        return professionName;
    }

    public RoleMessage setProfessionName(String professionName) {
        this.professionName = professionName;
        return this;
    }

    public Integer getFxGameroleSum() {
        return fxGameroleSum;
    }

    public RoleMessage setFxGameroleSum(Integer fxGameroleSum) {
        this.fxGameroleSum = fxGameroleSum;
        return this;
    }

    public String getFxSectionType() {
        return fxSectionType;
    }

    public RoleMessage setFxSectionType(String fxSectionType) {
        this.fxSectionType = fxSectionType;
        return this;
    }

    public Integer getFxMainSectionNo() {
        return fxMainSectionNo;
    }

    /**
     * Null is accepted and clears a section number set earlier.
     */
    public RoleMessage setFxMainSectionNo(Integer fxMainSectionNo) {
        this.fxMainSectionNo = fxMainSectionNo;
        return this;
    }

    public String getFxSectionValue() {
        return fxSectionValue;
    }

    public RoleMessage setFxSectionValue(String fxSectionValue) {
        this.fxSectionValue = fxSectionValue;
        return this;
    }

    public String getFxSectionName() {
        return fxSectionName;
    }

    public RoleMessage setFxSectionName(String fxSectionName) {
        this.fxSectionName = fxSectionName;
        return this;
    }

    public String getFxSectionId() {
        return fxSectionId;
    }

    public RoleMessage setFxSectionId(String fxSectionId) {
        this.fxSectionId = fxSectionId;
        return this;
    }

    public String getFxSectionSum() {
        return fxSectionSum;
    }

    public RoleMessage setFxSectionSum(String fxSectionSum) {
        this.fxSectionSum = fxSectionSum;
        return this;
    }

    public String getFxQuestType() {
        return fxQuestType;
    }

    public RoleMessage setFxQuestType(String fxQuestType) {
        this.fxQuestType = fxQuestType;
        return this;
    }

    public String getFxQuestId() {
        return fxQuestId;
    }

    public RoleMessage setFxQuestId(String fxQuestId) {
        this.fxQuestId = fxQuestId;
        return this;
    }

    public Integer getFxQuestValue() {
        return fxQuestValue;
    }

    public RoleMessage setFxQuestValue(Integer fxQuestValue) {
        this.fxQuestValue = fxQuestValue;
        return this;
    }

    public String getFxQuestName() {
        return fxQuestName;
    }

    public RoleMessage setFxQuestName(String fxQuestName) {
        this.fxQuestName = fxQuestName;
        return this;
    }

    public String getFxShopId() {
        return fxShopId;
    }

    public RoleMessage setFxShopId(String fxShopId) {
        this.fxShopId = fxShopId;
        return this;
    }

    public Integer getFxLevelItemType() {
        return fxLevelItemType;
    }

    public RoleMessage setFxLevelItemType(Integer fxLevelItemType) {
        this.fxLevelItemType = fxLevelItemType;
        return this;
    }

    public String getFxLevelItemId() {
        return fxLevelItemId;
    }

    public RoleMessage setFxLevelItemId(String fxLevelItemId) {
        this.fxLevelItemId = fxLevelItemId;
        return this;
    }
}
