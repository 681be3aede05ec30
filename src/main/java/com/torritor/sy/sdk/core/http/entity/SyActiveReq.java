/*
 * Holds the device, app, channel and user details sent in the SDK activation request, in a form
 * Gson turns into JSON. Each private field has a @SerializedName that fixes its JSON key, so
 * renaming a Java field leaves the wire format unchanged, but editing an annotation changes it.
 * Callers fill the object through setters that return this, so one expression can set every value
 * before the object is serialized. Nothing here checks or defaults a field, so anything left unset
 * keeps Java's default value.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * sdk激活请求参数
 */
public class SyActiveReq {
    /**
     * 机型
     */
    @SerializedName("devicetype")
    private String deviceType;
    /**
     * Primitive boolean, so it always has a value: false when setTablet is never called, whereas
     * an unset String field stays null.
     */
    @SerializedName("istablet")
    private boolean isTablet;
    @SerializedName("inip")
    private String inIp;
    /**
     * 设备品牌
     */
    @SerializedName("device_brand")
    private String deviceBrand;
    /**
     * 请求标识
     */
    @SerializedName("what")
    private String what;
    /**
     * 应用ID
     */
    @SerializedName("appid")
    private String appId;
    /**
     * 设备id
     */
    @SerializedName("device_id")
    private String deviceId;
    /**
     * 设备激活id
     */
    @SerializedName("uuid")
    private String uuid;
    /**
     * app包名
     */
    @SerializedName("bundleid")
    private String bundleId;
    /**
     * 渠道id
     */
    @SerializedName("channelid")
    private String channelId;
    /**
     * 系统版本
     */
    @SerializedName("osversion")
    private String osVersion;
    /**
     * 运营商
     */
    @SerializedName("op")
    private String op;
    /**
     * wifi名称
     */
    @SerializedName("wifiname")
    private String wifiName;

    /**
     * 网络connecttype
     */
    @SerializedName("network")
    private String network;

    /**
     * android分渠道
     */
    @SerializedName("jh_channel")
    private String jhChannel;

    /**
     * Android专有
     */
    @SerializedName("androidid")
    private String androidId;
    @SerializedName("android_uuid")
    private String androidUuid;
    @SerializedName("imei")
    private String imei;
    @SerializedName("oaid")
    private String oaid;
    /**
     * Sent under the key os; nothing in this class fills it, so it stays null until setOs is
     * called.
     */
    @SerializedName("os")
    private String os;
    /**
     * A second Android ID slot. It maps to the key android_id, while androidId maps to androidid,
     * so the two are set and sent independently and the request can carry both.
     */
    @SerializedName("android_id")
    private String androidId2;
    /**
     * 通用
     */
    @SerializedName("mac")
    private String mac;
    /**
     * IOS专有
     */
    @SerializedName("idfv")
    private String idfv;

    /**
     * Sent as a String under appkey. SyAntiCheatReq uses the same key with an Integer, so the JSON
     * value type differs between the two requests.
     */
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("appkey_version_code")
    private String appkeyVersionCode;
    @SerializedName("interval_event")
    private String intervalEvent;
    /**
     * Boxed Integer, so it can stay null when no interval is set, which the primitive isTablet
     * cannot.
     */
    @SerializedName("interval_time")
    private Integer intervalTime;
    /**
     * 拓展数据 json字符串
     */
    @SerializedName("extra_data")
    private String extraData;
    /**
     * jh uid
     */
    @SerializedName("user_id")
    private String userId;
    /**
     * jh nickname
     */
    @SerializedName("user_name")
    private String userName;


    public String getDeviceBrand() {
        return deviceBrand;
    }

    /**
     * Each setter assigns the field and returns this, so the whole request can be built in one
     * chained expression.
     */
    public SyActiveReq setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
        return this;
    }

    public String getWhat() {
        return what;
    }

    /**
     * what is a free-form tag string; this class places no limit on its values.
     */
    public SyActiveReq setWhat(String what) {
        this.what = what;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public SyActiveReq setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public SyActiveReq setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getBundleId() {
        return bundleId;
    }

    public SyActiveReq setBundleId(String bundleId) {
        this.bundleId = bundleId;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public SyActiveReq setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public SyActiveReq setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public SyActiveReq setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public String getInIp() {
        return inIp;
    }

    public SyActiveReq setInIp(String inIp) {
        this.inIp = inIp;
        return this;
    }

    /**
     * The accessor pair is named isTablet/setTablet, but Gson reads the field directly, so the
     * JSON key stays istablet whatever the accessors are called.
     */
    public boolean isTablet() {
        return isTablet;
    }

    public SyActiveReq setTablet(boolean tablet) {
        isTablet = tablet;
        return this;
    }

    public String getNetwork() {
        return network;
    }

    /**
     * The network value is stored exactly as given; the field's own comment calls it a connect
     * type, but no conversion happens here.
     */
    public SyActiveReq setNetwork(String network) {
        this.network = network;
        return this;
    }

    public String getOp() {
        return op;
    }

    public SyActiveReq setOp(String op) {
        this.op = op;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public SyActiveReq setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getWifiName() {
        return wifiName;
    }

    public SyActiveReq setWifiName(String wifiName) {
        this.wifiName = wifiName;
        return this;
    }

    public String getAndroidId() {
        return androidId;
    }

    public SyActiveReq setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public String getIdfv() {
        return idfv;
    }

    public SyActiveReq setIdfv(String idfv) {
        this.idfv = idfv;
        return this;
    }

    public String getMac() {
        return mac;
    }

    public SyActiveReq setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public String getOs() {
        return os;
    }

    public SyActiveReq setOs(String os) {
        this.os = os;
        return this;
    }

    public String getOaid() {
        return oaid;
    }

    public SyActiveReq setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public String getAndroidUuid() {
        return androidUuid;
    }

    public SyActiveReq setAndroidUuid(String androidUuid) {
        this.androidUuid = androidUuid;
        return this;
    }

    public String getImei() {
        return imei;
    }

    public SyActiveReq setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public String getJhChannel() {
        return jhChannel;
    }

    public SyActiveReq setJhChannel(String jhChannel) {
        this.jhChannel = jhChannel;
        return this;
    }

    public String getAndroidId2() {
        return androidId2;
    }

    public SyActiveReq setAndroidId2(String androidId2) {
        this.androidId2 = androidId2;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public SyActiveReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getAppkeyVersionCode() {
        return appkeyVersionCode;
    }

    public SyActiveReq setAppkeyVersionCode(String appkeyVersionCode) {
        this.appkeyVersionCode = appkeyVersionCode;
        return this;
    }

    public String getIntervalEvent() {
        return intervalEvent;
    }

    public SyActiveReq setIntervalEvent(String intervalEvent) {
        this.intervalEvent = intervalEvent;
        return this;
    }

    public Integer getIntervalTime() {
        return intervalTime;
    }

    /**
     * Passing null clears the interval; no range check is made on the value.
     */
    public SyActiveReq setIntervalTime(Integer intervalTime) {
        this.intervalTime = intervalTime;
        return this;
    }

    public String getExtraData() {
        return extraData;
    }

    /**
     * Takes JSON that is already encoded as a String, so Gson writes it as an escaped string value
     * rather than nesting it as an object inside the request.
     */
    public SyActiveReq setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * user_id is a plain String here, while SyAntiCheatReq sends the same key as an Integer.
     */
    public SyActiveReq setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public SyActiveReq setUserName(String userName) {
        this.userName = userName;
        return this;
    }

}
