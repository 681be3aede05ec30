/*
 * Chainable holder for game identity, channel, device, network and version strings plus an extra
 * map. Every field starts null, and the setters store values without checking them.
 */
package com.torritor.sy.sdk.core.fun.init;

import java.util.HashMap;

/**
 * 平台下游戏配置与设备信息
 */
public class SdkInfo {
    /**
     * Setters return this, e.g. new SdkInfo().setAppKey(k).setChannel(c).setOs(o) builds one
     * instance in one expression.
     */
    private String appKey;
    private String channel;
    private String inIp;
    private String deviceType;
    private String network;
    private String op;
    private String os;
    private String osVersion;
    /**
     * Versions are kept as text, so no format or ordering is enforced here.
     */
    private String gameVersion;
    private String sdkVersion;
    /**
     * Identifier fields sit side by side, and nothing in this class fills or requires any of them.
     */
    private String idfv;
    private String androidId;
    private String imei;
    private String idfa;
    private String oaid;
    /**
     * The setter keeps the given map itself rather than a copy, so later changes to that map show
     * through getExtra.
     */
    private HashMap<String, String> extra;

    public String getAppKey() {
        return appKey;
    }

    public SdkInfo setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public SdkInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getInIp() {
        return inIp;
    }

    public SdkInfo setInIp(String inIp) {
        this.inIp = inIp;
        return this;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public SdkInfo setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public String getNetwork() {
        return network;
    }

    public SdkInfo setNetwork(String network) {
        this.network = network;
        return this;
    }

    public String getOp() {
        return op;
    }

    public SdkInfo setOp(String op) {
        this.op = op;
        return this;
    }

    public String getOs() {
        return os;
    }

    public SdkInfo setOs(String os) {
        this.os = os;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public SdkInfo setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public SdkInfo setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
        return this;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public SdkInfo setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public String getIdfv() {
        return idfv;
    }

    public SdkInfo setIdfv(String idfv) {
        this.idfv = idfv;
        return this;
    }

    public String getAndroidId() {
        return androidId;
    }

    public SdkInfo setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public String getImei() {
        return imei;
    }

    public SdkInfo setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public String getIdfa() {
        return idfa;
    }

    public SdkInfo setIdfa(String idfa) {
        this.idfa = idfa;
        return this;
    }

    public String getOaid() {
        return oaid;
    }

    public SdkInfo setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public HashMap<String, String> getExtra() {
        return extra;
    }

    public SdkInfo setExtra(HashMap<String, String> extra) {
        this.extra = extra;
        return this;
    }
}
