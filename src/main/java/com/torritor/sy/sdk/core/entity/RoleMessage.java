/*
 * Carries one role's data for reports. Each field is mapped to a snake_case JSON key through
 * Gson's @SerializedName. Renaming a Java field therefore leaves the JSON unchanged, while editing
 * an annotation changes the key on the wire. Every setter returns this, so a role can be built in
 * one chain. Numeric fields use boxed types so an unset value stays null instead of becoming 0.
 * Implementing Serializable lets Java serialization carry the object, which requires every field
 * type to be serializable.
 */
package com.torritor.sy.sdk.core.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 角色信息，setter 返回 this 以便链式调用
 */
public class RoleMessage implements Serializable {
    /**
     * The key is all lower case "appkey", not the camel-case field name.
     */
    @SerializedName("appkey")
    private String appKey;
    /**
     * An Integer here, while RequestParams keeps the user ID as a String.
     */
    @SerializedName("user_id")
    private Integer userId;
    /**
     * The token travels inside the same JSON object as the role fields.
     */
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
     * The field is named level, but its key is role_level, so a search for the key will not find
     * the field name.
     */
    @SerializedName("role_level")
    private Integer level;
    @SerializedName("guild")
    private String guild;
    /**
     * BigDecimal keeps currency amounts exact; building one from a double can carry that double's
     * binary error.
     */
    @SerializedName("money")
    private BigDecimal money;
    /**
     * Long, so large power values do not overflow an int.
     */
    @SerializedName("battle_power")
    private Long battlePower;
    @SerializedName("total_recharge")
    private BigDecimal totalRecharge;
    @SerializedName("vip_level")
    private Integer vipLevel;
    /**
     * Its JSON form depends on the date settings of the Gson instance that serializes it.
     */
    @SerializedName("server_created_time")
    private Date serverCreatedTime;
    /**
     * A number, unlike the Date in serverCreatedTime; the caller decides the unit.
     */
    @SerializedName("role_create_time")
    private Long roleCreateTime;
    @SerializedName("turn_level")
    private Integer turnLevel;
    @SerializedName("profession_id")
    private String professionId;
    @SerializedName("profession_name")
    private String professionName;
    /**
     * A count held as an Integer, while sectionSum below is a String.
     */
    @SerializedName("game_role_sum")
    private Integer gameRoleSum;
    @SerializedName("section_type")
    private String sectionType;
    /**
     * The only section field that is numeric; the other section fields are strings.
     */
    @SerializedName("main_section_no")
    private Integer mainSectionNo;
    @SerializedName("section_value")
    private String sectionValue;
    @SerializedName("section_name")
    private String sectionName;
    @SerializedName("section_id")
    private String sectionId;
    /**
     * A String even though the name suggests a count, so callers must format it themselves.
     */
    @SerializedName("section_sum")
    private String sectionSum;
    @SerializedName("quest_type")
    private String questType;
    @SerializedName("quest_id")
    private String questId;
    /**
     * Numeric, unlike questId and questType.
     */
    @SerializedName("quest_value")
    private Integer questValue;
    @SerializedName("quest_name")
    private String questName;
    @SerializedName("shop_id")
    private String shopId;
    /**
     * Numeric, while the matching levelItemId is a String.
     */
    @SerializedName("level_item_type")
    private Integer levelItemType;
    @SerializedName("level_item_id")
    private String levelItemId;

    public String getAppKey() {
        return appKey;
    }

    /**
     * Returns this, as every setter here does, so calls can be chained.
     */
    public RoleMessage setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public Integer getUserId() {
        return userId;
    }

    public RoleMessage setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public RoleMessage setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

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

    public RoleMessage setServerCreatedTime(Date serverCreatedTime) {
        this.serverCreatedTime = serverCreatedTime;
        return this;
    }

    public Long getRoleCreateTime() {
        return roleCreateTime;
    }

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

    public Integer getGameRoleSum() {
        return gameRoleSum;
    }

    public RoleMessage setGameRoleSum(Integer gameRoleSum) {
        this.gameRoleSum = gameRoleSum;
        return this;
    }

    public String getSectionType() {
        return sectionType;
    }

    public RoleMessage setSectionType(String sectionType) {
        this.sectionType = sectionType;
        return this;
    }

    public Integer getMainSectionNo() {
        return mainSectionNo;
    }

    public RoleMessage setMainSectionNo(Integer mainSectionNo) {
        this.mainSectionNo = mainSectionNo;
        return this;
    }

    public String getSectionValue() {
        return sectionValue;
    }

    public RoleMessage setSectionValue(String sectionValue) {
        this.sectionValue = sectionValue;
        return this;
    }

    public String getSectionName() {
        return sectionName;
    }

    public RoleMessage setSectionName(String sectionName) {
        this.sectionName = sectionName;
        return this;
    }

    public String getSectionId() {
        return sectionId;
    }

    public RoleMessage setSectionId(String sectionId) {
        this.sectionId = sectionId;
        return this;
    }

    public String getSectionSum() {
        return sectionSum;
    }

    public RoleMessage setSectionSum(String sectionSum) {
        this.sectionSum = sectionSum;
        return this;
    }

    public String getQuestType() {
        return questType;
    }

    public RoleMessage setQuestType(String questType) {
        this.questType = questType;
        return this;
    }

    public String getQuestId() {
        return questId;
    }

    public RoleMessage setQuestId(String questId) {
        this.questId = questId;
        return this;
    }

    public Integer getQuestValue() {
        return questValue;
    }

    public RoleMessage setQuestValue(Integer questValue) {
        this.questValue = questValue;
        return this;
    }

    public String getQuestName() {
        return questName;
    }

    public RoleMessage setQuestName(String questName) {
        this.questName = questName;
        return this;
    }

    public String getShopId() {
        return shopId;
    }

    public RoleMessage setShopId(String shopId) {
        this.shopId = shopId;
        return this;
    }

    public Integer getLevelItemType() {
        return levelItemType;
    }

    public RoleMessage setLevelItemType(Integer levelItemType) {
        this.levelItemType = levelItemType;
        return this;
    }

    public String getLevelItemId() {
        return levelItemId;
    }

    public RoleMessage setLevelItemId(String levelItemId) {
        this.levelItemId = levelItemId;
        return this;
    }
}
