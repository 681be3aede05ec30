/*
 * Chainable feedback ticket body. It holds identity fields for the app, user, role and server,
 * then the ticket's type, text content, contact, image list and an extra string. Each setter
 * stores its argument and returns this.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 工单反馈
 */
public class SyFeedBackReq {
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("server_id")
    private String serverId;
    /**
     * Here type is a String, unlike the Integer type fields in the activity request types.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("content")
    private String content;
    @SerializedName("contact")
    private String contact;
    /**
     * The list passed to setImages is stored by reference, so any change made to that list before
     * serialization changes what is sent.
     */
    @SerializedName("images")
    private List<String> images;
    /**
     * Free-form extra string, and nothing here checks its format.
     */
    @SerializedName("extra")
    private String extra;

    public SyFeedBackReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyFeedBackReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public SyFeedBackReq setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public SyFeedBackReq setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public SyFeedBackReq setType(String type) {
        this.type = type;
        return this;
    }

    public SyFeedBackReq setContent(String content) {
        this.content = content;
        return this;
    }

    public SyFeedBackReq setContact(String contact) {
        this.contact = contact;
        return this;
    }

    public SyFeedBackReq setImages(List<String> images) {
        this.images = images;
        return this;
    }

    public SyFeedBackReq setExtra(String extra) {
        this.extra = extra;
        return this;
    }
}
