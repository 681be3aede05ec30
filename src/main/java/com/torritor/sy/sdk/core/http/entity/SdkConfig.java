/*
 * Carries the game and SDK settings decoded from the checkThirdSDK reply. Gson fills fields by
 * their SerializedName keys. The fields are boxed Integer, Boolean or String, so a key the reply
 * omits stays null rather than becoming 0 or false, and the getters return that value unchanged.
 * Unboxing a null, for example getAutoLogin() == 1, throws NullPointerException. The class and its
 * nested YdBusinessIdMapDTO implement Serializable; Java serialization of a config also needs the
 * AirBubble it holds to be Serializable. With no serialVersionUID declared, the runtime derives
 * one from the class shape, and adding or changing fields changes it.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description: 多融合sdk校验
 */
public class SdkConfig implements Serializable {
    /**
     * 游戏名称
     */
    @SerializedName("appname")
    private String appName;

    /**
     * 游戏状态 ，具体详见枚举中
     */
    @SerializedName("app_status")
    private Integer appStatus;

    /**
     * 母包id
     */
    @SerializedName("pid")
    private Integer pid;

    /**
     * 是否使用 ysdk_day_status
     */
    @SerializedName("use_ysdk_day_status")
    private Boolean useYSdkDayStatus;


    /**
     * 悬浮球气泡信息
     */
    @SerializedName("float_bubble")
    private AirBubble airBubble;


    /**
     * 是否支持沉浸式 1:支持，2：不支持
     */
    @SerializedName("full_screen")
    private Integer fullScreen;

    /**
     * 0:使用默认(沉浸式) ，1:跟随手机
     */
    @SerializedName("screen_orientation")
    private Integer screenOrientation;

    /**
     * 1:支持刘海  2:支持挖孔屏 默认都是1
     */
    @SerializedName("screen_bangs")
    private Integer screenBangs;

    /**
     * 客户端使用平台 1-android 2-ios
     */
    @SerializedName("os")
    private String os;

    /**
     * 游戏页: 0:RWA模式,1:h5游戏后台填写的模式
     */
    @SerializedName("game_page")
    private String gamePage;

    /**
     * 企业微信UI类型: 1为弹窗,2为条漂
     */
    @SerializedName("wechat_type")
    private Integer wechatType;
    /**
     * 行为事件上报类型 1：tga上报，2：ga上报
     */
    @SerializedName("behavior_event_type")
    private Integer behaviorEventType;

    /**
     * 头条id appId
     */
    @SerializedName("toutiao_id")
    private String ttID;

    /**
     * 头条渠道 plan_id(项目id)
     */
    @SerializedName("toutiao_plan")
    private String ttChannelID;

    /**
     * A String even though it reads like a flag, so checks must compare text. Gson also turns a
     * JSON number or boolean under this key into its text form.
     */
    @SerializedName("ks_oaid_enable")
    private String ksOaidEnable;

    /**
     * 是否显示易盾滑块验证， 1 -显示易盾滑块验证
     */
    @SerializedName("captcha_status")
    private Integer captchaStatus;

    /**
     * 是否弹YSDK账号登录 0 -false  1 -true
     */
    @SerializedName("ysdk_status")
    private Integer ySdkStatus;

    /**
     * 是否允许YSdk登录 0 -false  1 -true
     */
    @SerializedName("ysdk_day_status")
    private Integer ySdkDayStatus;

    /**
     * 易盾反作弊开关 false-公版  true-易盾
     */
    @SerializedName("risk_control_anti_cheat_switch")
    private Boolean riskControlAntiCheatSwitch;

    /**
     * 易盾风控开关 false-公版  true-易盾
     */
    @SerializedName("risk_control_switch")
    private Boolean riskControlSwitch;

    /**
     * 游戏在易盾平台的ProductId
     */
    @SerializedName("yi_dun_product_id")
    private String yiDunProductId;

    /**
     * Decoded from its own key, separate from yiDunProductId. Nothing in this class links the two
     * or falls back from one to the other.
     */
    @SerializedName("yi_dun_anti_cheat_product_id")
    private String yiDunAntiCheatProductId;

    /**
     * A nested object; if the key is missing, the whole field is null. Reading either business id
     * therefore needs a null check on this object first.
     */
    @SerializedName("yi_dun_business_id_map")
    private YdBusinessIdMapDTO yiDunBusinessIdMap;

    /**
     * Holds an Integer with no unit given in the code. It is null when the key is absent, so
     * unboxing it without a check throws NullPointerException.
     */
    @SerializedName("yi_dun_anti_cheat_time")
    private Integer yiDunAntiCheatTime;

    @SerializedName("ios_lead")
    private Integer iosLead;

    /**
     * Its accessors are getpName and setpName, with a lowercase p. Gson reads the field and the
     * p_name key, not these method names.
     */
    @SerializedName("p_name")
    private String pName;

    /**
     * 是否开启自动登录 1 -是  0 -否
     */
    @SerializedName("auto_login")
    private Integer autoLogin;

    /**
     * 是否自动弹出公告 0 -否  1-是
     */
    @SerializedName("notice_status")
    private Integer noticeStatus;

    /**
     * BOX显示状态 0 -否  1-是
     */
    @SerializedName("box_status")
    private Integer boxStatus;

    /**
     * 登录类型：
     *  #TYPE_NO_BOX 不支持盒子，仅公告支持返回不进行登录
     *  #TYPE_BOX 支持盒子，盒子完全取代公版
     *  #TYPE_NO_BOX_BUT_LOGIN_CALL_BACK 不支持盒子 ， 进行登录回调
     */
    @SerializedName("login_type")
    private Integer loginType;

    /**
     * The getters in this class return the stored value directly; there are no defaults, so an
     * absent key comes back as null.
     */
    public String getYiDunAntiCheatProductId() {
        return yiDunAntiCheatProductId;
    }

    public void setYiDunAntiCheatProductId(String yiDunAntiCheatProductId) {
        this.yiDunAntiCheatProductId = yiDunAntiCheatProductId;
    }

    public Integer getYiDunAntiCheatTime() {
        return yiDunAntiCheatTime;
    }

    public void setYiDunAntiCheatTime(Integer yiDunAntiCheatTime) {
        this.yiDunAntiCheatTime = yiDunAntiCheatTime;
    }


    /**
     * A Boolean has three states: true, false, or null when the key is absent.
     * Boolean.TRUE.equals(getRiskControlSwitch()) treats null as false without unboxing.
     */
    public Boolean getRiskControlSwitch() {
        return riskControlSwitch;
    }

    public void setRiskControlSwitch(Boolean riskControlSwitch) {
        this.riskControlSwitch = riskControlSwitch;
    }

    /**
     * Decoded independently of riskControlSwitch, so either switch can be true while the other is
     * false or null.
     */
    public Boolean getRiskControlAntiCheatSwitch() {
        return riskControlAntiCheatSwitch;
    }

    public void setRiskControlAntiCheatSwitch(Boolean riskControlAntiCheatSwitch) {
        this.riskControlAntiCheatSwitch = riskControlAntiCheatSwitch;
    }


    public String getYiDunProductId() {
        return yiDunProductId;
    }

    public void setYiDunProductId(String yiDunProductId) {
        this.yiDunProductId = yiDunProductId;
    }

    /**
     * Returns the held object itself, not a copy, so setting ids through it changes this config.
     */
    public YdBusinessIdMapDTO getYiDunBusinessIdMap() {
        return yiDunBusinessIdMap;
    }

    public void setYiDunBusinessIdMap(YdBusinessIdMapDTO yiDunBusinessIdMap) {
        this.yiDunBusinessIdMap = yiDunBusinessIdMap;
    }

    /**
     * A static nested class, so Gson can build it without an SdkConfig instance. It implements
     * Serializable so it can be serialized together with the enclosing config.
     */
    public static class YdBusinessIdMapDTO implements Serializable {
        /**
         * Each id is a String taken from its own key inside yi_dun_business_id_map; a missing key
         * leaves only that id null.
         */
        @SerializedName("business_id_register")
        private String businessIdRegister;
        @SerializedName("business_id_anti_cheating")
        private String businessIdAntiCheating;

        public String getBusinessIdRegister() {
            return businessIdRegister;
        }

        public void setBusinessIdRegister(String businessIdRegister) {
            this.businessIdRegister = businessIdRegister;
        }

        public String getBusinessIdAntiCheating() {
            return businessIdAntiCheating;
        }

        public void setBusinessIdAntiCheating(String businessIdAntiCheating) {
            this.businessIdAntiCheating = businessIdAntiCheating;
        }
    }


    /**
     * Returns the raw text, so a flag check looks like "1".equals(getKsOaidEnable()), which is
     * false for null as well as for any other text.
     */
    public String getKsOaidEnable() {
        return ksOaidEnable;
    }

    /**
     * Eight setters return this for chaining: setKsOaidEnable, setTtID, setTtChannelID,
     * setWechatType, setBoxStatus, setLoginType, setAirBubble and setFullScreen. All other setters
     * in the class return void.
     */
    public SdkConfig setKsOaidEnable(String ksOaidEnable) {
        this.ksOaidEnable = ksOaidEnable;
        return this;
    }

    public String getTtID() {
        return ttID;
    }

    public SdkConfig setTtID(String ttID) {
        this.ttID = ttID;
        return this;
    }

    public String getTtChannelID() {
        return ttChannelID;
    }

    public SdkConfig setTtChannelID(String ttChannelID) {
        this.ttChannelID = ttChannelID;
        return this;
    }

    /**
     * An Integer code that is null when absent. A switch on it throws NullPointerException for
     * null, so handle null before switching.
     */
    public Integer getBehaviorEventType() {
        return behaviorEventType;
    }

    public void setBehaviorEventType(Integer behaviorEventType) {
        this.behaviorEventType = behaviorEventType;
    }

    /**
     * Same null rule as the other Integer codes. Its doc lists 1 and 2, so 0 or null matches
     * neither UI type.
     */
    public Integer getWechatType() {
        return wechatType;
    }

    public SdkConfig setWechatType(Integer wechatType) {
        this.wechatType = wechatType;
        return this;
    }

    /**
     * A String despite its numeric modes, so mode 1 is tested as "1".equals(getGamePage()), not
     * with an int comparison.
     */
    public String getGamePage() {
        return gamePage;
    }

    public void setGamePage(String gamePage) {
        this.gamePage = gamePage;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public Integer getScreenBangs() {
        return screenBangs;
    }

    public void setScreenBangs(Integer screenBangs) {
        this.screenBangs = screenBangs;
    }

    public Integer getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(Integer screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    /**
     * useYSdkDayStatus is a Boolean, while ySdkDayStatus is an Integer 0 or 1, so they are tested
     * differently. Nothing in this class makes one depend on the other.
     */
    public Boolean getUseYSdkDayStatus() {
        return useYSdkDayStatus;
    }

    public void setUseYSdkDayStatus(Boolean useYSdkDayStatus) {
        this.useYSdkDayStatus = useYSdkDayStatus;
    }

    /**
     * Named getySdkDayStatus with a lowercase y to match the field. Gson maps the ysdk_day_status
     * key by field and ignores accessor names.
     */
    public Integer getySdkDayStatus() {
        return ySdkDayStatus;
    }

    public void setySdkDayStatus(Integer ySdkDayStatus) {
        this.ySdkDayStatus = ySdkDayStatus;
    }

    /**
     * Distinct from ySdkDayStatus, with its own key ysdk_status; the two are decoded and returned
     * separately.
     */
    public Integer getySdkStatus() {
        return ySdkStatus;
    }

    public void setySdkStatus(Integer ySdkStatus) {
        this.ySdkStatus = ySdkStatus;
    }

    public Integer getCaptchaStatus() {
        return captchaStatus;
    }

    public void setCaptchaStatus(Integer captchaStatus) {
        this.captchaStatus = captchaStatus;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }


    /**
     * The lowercase-p accessor name has no effect on the p_name key used for decoding.
     */
    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    /**
     * getAutoLogin() == 1 unboxes and throws NullPointerException when the key was absent.
     * Integer.valueOf(1).equals(getAutoLogin()) gives false instead.
     */
    public Integer getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(Integer autoLogin) {
        this.autoLogin = autoLogin;
    }

    public Integer getNoticeStatus() {
        return noticeStatus;
    }

    public void setNoticeStatus(Integer noticeStatus) {
        this.noticeStatus = noticeStatus;
    }


    /**
     * Returns null when the reply omits app_status, so code that branches on the status must
     * handle null before comparing.
     */
    public Integer getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(Integer appStatus) {
        this.appStatus = appStatus;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public Integer getIosLead() {
        return iosLead;
    }

    public void setIosLead(Integer iosLead) {
        this.iosLead = iosLead;
    }

    /**
     * Chainable like setLoginType below; both return this.
     */
    public Integer getBoxStatus(){
        return boxStatus;
    }
    public SdkConfig setBoxStatus(Integer boxStatus){
        this.boxStatus = boxStatus;
        return this;
    }

    /**
     * The login type arrives as a plain Integer code, null when absent.
     */
    public Integer getLoginType(){
        return loginType;
    }

    /**
     * The brace on the next line is only formatting; like setBoxStatus, this returns this.
     */
    public SdkConfig setLoginType(Integer loginType)
    {
        this.loginType = loginType;
        return this;
    }

    /**
     * Returns the object decoded from float_bubble, or null when that key is absent. It is the
     * same instance held here, so changes made through it show in this config.
     */
    public AirBubble getAirBubble() {
        return airBubble;
    }

    public SdkConfig setAirBubble(AirBubble airBubble) {
        this.airBubble = airBubble;
        return this;
    }

    /**
     * Its doc uses 1 and 2, not 1 and 0, so a value of 2 is nonzero but means not supported. Test
     * for 1 explicitly rather than treating any nonzero value as true.
     */
    public Integer getFullScreen() {
        return fullScreen;
    }

    public SdkConfig setFullScreen(Integer fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }
}
