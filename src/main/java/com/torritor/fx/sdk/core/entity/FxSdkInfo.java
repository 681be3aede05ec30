/*
 * Holds a flat snapshot of SDK, app and device details as String fields, plus an open string map
 * for anything else. Every setter stores the value as given and returns the same instance, so a
 * whole record can be filled in one chained expression. Every getter returns the stored value
 * unchanged. No field is validated or defaulted, so each getter returns null until its setter has
 * run. toString is the only method that combines fields, printing all of them in declaration
 * order.
 */
package com.torritor.fx.sdk.core.entity;

import java.util.HashMap;

public class FxSdkInfo {
    private String appKey;
    private String channel;
    private String inIp;
    private String deviceType;
    private String network;
    private String op;
    private String os;
    private String osVersion;
    private String gameVersion;
    private String sdkVersion;
    private String idfv;
    private String androidId;
    private String imei;
    private String idfa;
    private String oaid;
    /**
     * This is the only field that is not a String, and the only place for keys the fixed fields do
     * not cover. It starts as null, not as an empty map.
     */
    private HashMap<String, String> extra;

    public HashMap<String, String> getExtra() {
        return extra;
    }

    /**
     * Stores the caller's map reference itself, so anything the caller later puts into that map
     * shows up through getExtra and in toString.
     */
    public FxSdkInfo setExtra(HashMap<String, String> extra) {
        this.extra = extra;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Follows the same pattern as every other setter here: assign, then return this.
     */
    public FxSdkInfo setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public FxSdkInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getInIp() {
        return inIp;
    }

    public FxSdkInfo setInIp(String inIp) {
        this.inIp = inIp;
        return this;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public FxSdkInfo setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public String getNetwork() {
        return network;
    }

    public FxSdkInfo setNetwork(String network) {
        this.network = network;
        return this;
    }

    public String getOp() {
        return op;
    }

    public FxSdkInfo setOp(String op) {
        this.op = op;
        return this;
    }

    public String getOs() {
        return os;
    }

    public FxSdkInfo setOs(String os) {
        this.os = os;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public FxSdkInfo setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public FxSdkInfo setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
        return this;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public FxSdkInfo setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public String getIdfv() {
        return idfv;
    }

    public FxSdkInfo setIdfv(String idfv) {
        this.idfv = idfv;
        return this;
    }

    public String getAndroidId() {
        return androidId;
    }

    public FxSdkInfo setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public String getImei() {
        return imei;
    }

    public FxSdkInfo setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public String getIdfa() {
        return idfa;
    }

    public FxSdkInfo setIdfa(String idfa) {
        this.idfa = idfa;
        return this;
    }

    public String getOaid() {
        return oaid;
    }

    public FxSdkInfo setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    /**
     * Wraps every value, the map included, in single quotes with no escaping, so an unset field
     * prints as 'null'. For example, calling only setAppKey("k") gives SdkInfo{appKey='k',
     * channel='null', … extra='null'}.
     */
    @Override
    public String toString() {
        return "SdkInfo{" +
                "appKey='" + appKey + '\'' +
                ", channel='" + channel + '\'' +
                ", inIp='" + inIp + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", network='" + network + '\'' +
                ", op='" + op + '\'' +
                ", os='" + os + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", gameVersion='" + gameVersion + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", idfv='" + idfv + '\'' +
                ", androidId='" + androidId + '\'' +
                ", imei='" + imei + '\'' +
                ", idfa='" + idfa + '\'' +
                ", oaid='" + oaid + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}
