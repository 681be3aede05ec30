/*
 * Exception report body built from chained setters, each storing one value and returning this.
 * Every field has a matching getter, so a filled report can be read back. All eleven fields are
 * Strings, so versions, network and OS details travel as text, and any field never set stays null.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 异常上报
 */
public class SyExceptionReq {
    /**
     * The Gson key is appkey with no underscore, unlike the snake_case keys used below for
     * game_version, device_type and os_version.
     */
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("game_version")
    private String gameVersion;
    @SerializedName("sdk_version")
    private String sdkVersion;
    @SerializedName("maven_version")
    private String mavenVersion;
    @SerializedName("device_type")
    private String deviceType;
    @SerializedName("network")
    private String network;
    @SerializedName("op")
    private String op;
    @SerializedName("os")
    private String os;
    @SerializedName("os_version")
    private String osVersion;
    /**
     * The whole stack trace goes into one String, and nothing here trims or limits its length.
     */
    @SerializedName("trace")
    private String trace;
    @SerializedName("msg")
    private String msg;

    public String getAppKey() {
        return appKey;
    }

    /**
     * Chain example: new SyExceptionReq().setAppKey(k).setTrace(t).setMsg(m) leaves the other
     * eight fields null.
     */
    public SyExceptionReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public SyExceptionReq setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
        return this;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public SyExceptionReq setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public String getMavenVersion() {
        return mavenVersion;
    }

    public SyExceptionReq setMavenVersion(String mavenVersion) {
        this.mavenVersion = mavenVersion;
        return this;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public SyExceptionReq setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public String getNetwork() {
        return network;
    }

    public SyExceptionReq setNetwork(String network) {
        this.network = network;
        return this;
    }

    public String getOp() {
        return op;
    }

    public SyExceptionReq setOp(String op) {
        this.op = op;
        return this;
    }

    public String getOs() {
        return os;
    }

    public SyExceptionReq setOs(String os) {
        this.os = os;
        return this;
    }

    /**
     * Getters return the stored value as is, including null for fields that no setter has touched.
     */
    public String getOsVersion() {
        return osVersion;
    }

    public SyExceptionReq setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getTrace() {
        return trace;
    }

    public SyExceptionReq setTrace(String trace) {
        this.trace = trace;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public SyExceptionReq setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
