/*
 * Gson target for the anti-cheat verdict: whether a hit was found, the action to take, a popup
 * title and text, the ban time and extra data. Every field is a boxed type, so a missing key reads
 * as null and callers must check before unboxing.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SyAntiCheatResp implements Serializable {
    /**
     * 是否命中作弊 0:否 1:命中作弊行为
     */
    @SerializedName("hit_result")
    private Integer hitResult;
    /**
     * 处罚动作 hit_result为false时，忽略此字段 -1:账号使用异常 0:返回弹窗内容 1:踢登 2:封号(时间见banned_end_seconds)
     */
    @SerializedName("action")
    private Integer action;
    /**
     * popup 弹窗的标题内容
     */
    @SerializedName("pop_title")
    private String popTitle;
    /**
     * 封号弹窗的内容
     */
    @SerializedName("pop_content")
    private String popContent;
    /**
     * 封号剩余时间，-1看游戏端最大值
     */
    @SerializedName("banned_end_seconds")
    private Integer bannedEndSeconds;
    /**
     * 返回扩展数据
     */
    @SerializedName("extra_data")
    private String extraData;

    /**
     * Unboxing a null result, as in getHitResult() == 1, throws NullPointerException, so check for
     * null first.
     */
    public Integer getHitResult() {
        return hitResult;
    }

    public void setHitResult(Integer hitResult) {
        this.hitResult = hitResult;
    }

    /**
     * Per the field comment, read this only when hitResult is 1. With action 2, bannedEndSeconds
     * gives the ban length, and -1 defers to the game's maximum.
     */
    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public String getPopTitle() {
        return popTitle;
    }

    public void setPopTitle(String popTitle) {
        this.popTitle = popTitle;
    }

    public String getPopContent() {
        return popContent;
    }

    public void setPopContent(String popContent) {
        this.popContent = popContent;
    }

    public Integer getBannedEndSeconds() {
        return bannedEndSeconds;
    }

    public void setBannedEndSeconds(Integer bannedEndSeconds) {
        this.bannedEndSeconds = bannedEndSeconds;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
