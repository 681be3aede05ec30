/*
 * Chainable event body with an app key, a user id, an event name, the event data as one string and
 * a time. Each setter returns this.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 埋点事件
 */
public class SyClickMessageReq {
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("event")
    private String event;
    @SerializedName("event_data")
    private String eventData;
    /**
     * Boxed Long that stays null until setTime is called. Nothing here converts it, so the unit is
     * whatever the caller supplies.
     */
    @SerializedName("time")
    private Long time;

    public SyClickMessageReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyClickMessageReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public SyClickMessageReq setEvent(String event) {
        this.event = event;
        return this;
    }

    public SyClickMessageReq setEventData(String eventData) {
        this.eventData = eventData;
        return this;
    }

    public SyClickMessageReq setTime(Long time) {
        this.time = time;
        return this;
    }
}
