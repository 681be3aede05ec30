/*
 * Request body for fetching the client URL configuration, serialized by Gson: app id, SDK version,
 * platform type, timestamp, native flag and signature. type starts as Android through its field
 * initializer, so it has a value even if setType is never called. Every setter except setType
 * returns this for chaining.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SyClientUrlConfigReq {
    /**
     * 应用id
     */
    @SerializedName("jh_app_id")
    private String appKey;

    /**
     * SDK版本
     */
    @SerializedName("sdk_version")
    private String sdkVersion;

    /**
     * 值为：Android
     */
    @SerializedName("type")
    private String type = "Android";

    /**
     * 时间戳
     */
    @SerializedName("time_stamp")
    private Long timeStamp;


    /**
     * 是否原生调用 int 枚举 0：原生 1：非原生
     */
    @SerializedName("is_native")
    private Integer isNative;


    /**
     * 签名
     */
    @SerializedName("sign")
    private String sign;


    /**
     * The Java name is appKey, but the JSON key is jh_app_id.
     */
    public String getAppKey() {
        return appKey;
    }

    public SyClientUrlConfigReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public SyClientUrlConfigReq setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    /**
     * A Long that stays null until set; nothing here fills the timestamp automatically.
     */
    public SyClientUrlConfigReq setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public Integer getIsNative() {
        return isNative;
    }

    public SyClientUrlConfigReq setIsNative(Integer isNative) {
        this.isNative = isNative;
        return this;
    }

    public String getSign() {
        return sign;
    }

    public SyClientUrlConfigReq setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns void, so it cannot be chained with the other setters.
     */
    public void setType(String type) {
        this.type = type;
    }
}
