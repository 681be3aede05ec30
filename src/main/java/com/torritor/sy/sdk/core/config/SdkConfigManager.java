/*
 * Fetches two server configs and caches each in a volatile field. request() handles the SDK
 * config: on ret 1 with content, it stores the config, sets the behavior-report switch on
 * ConfigFactory, hands an anti-cheat bean to SyHTProtectUtil and sets the OAID params. Any other
 * outcome only resets the OAID params to nulls. wechatEnterprise signs appkey and user_id, caches
 * the enterprise WeChat config and reports whether it is open. checkLoginCorpWechat and
 * setCurrentShowActivityRuleJson read only that cache, so they find nothing until wechatEnterprise
 * has received a successful response.
 */
package com.torritor.sy.sdk.core.config;

import android.util.Log;

import com.torritor.sy.sdk.core.entity.SDKConfigType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.ht.SyHTBean;
import com.torritor.sy.sdk.core.ht.SyHTProtectUtil;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.http.entity.SdkConfigReq;
import com.torritor.sy.sdk.core.http.entity.WeChatEnterpriseConfigResp;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 服务端下发的 SDK 配置（/game/info/status/{appKey}）与企业微信引导配置
 */
public class SdkConfigManager {
    private static final String TAG = "sy-sdk-config";

    private final UtilFactory utilFactory;
    private volatile SdkConfig sdkConfig;
    private volatile WeChatEnterpriseConfigResp weChatEnterpriseConfig;
    /**
     * Goes back to an empty string whenever no enterprise config is cached, so callers never get
     * null.
     */
    private volatile String currentShowActivityRuleJson = "";

    SdkConfigManager(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * 请求 SDK 配置：决定游戏行为上报开关、易盾配置与 OAID 插件参数
     */
    public void request() {
        String appKey = utilFactory.base().appKey();
        utilFactory.http().sy().checkThirdSDK(appKey, new SdkConfigReq().setAppKey(appKey))
                .enqueue(new EntityCallback<SyResp<SdkConfig>>() {
                    @Override
                    public void onResponse(SyResp<SdkConfig> body) {
                        SdkConfig config = body.getContent();
                        // A non-1 ret or missing content is routed through onFailure, so the OAID
                        // params are set on this path too.
                        if (body.getRet() != 1 || config == null) {
                            onFailure(null, new IllegalStateException(body.getMsg()));
                            return;
                        }
                        sdkConfig = config;
                        // Integer.valueOf(1).equals(...) is false for null, so a missing
                        // behavior_event_type turns reporting off; only the value 1 turns it on.
                        utilFactory.config().setIsGameBehaviorReport(Integer.valueOf(1).equals(config.getBehaviorEventType()));
                        SyHTProtectUtil.setSyConfig(toHTBean(config));
                        utilFactory.base().setOaidParams(config.getTtID(), config.getTtChannelID(), config.getKsOaidEnable());
                    }

                    @Override
                    public void onFailure(Call<SyResp<SdkConfig>> call, Throwable t) {
                        Log.e(TAG, "request sdk config failed: " + t.getMessage());
                        // Nulls are passed so OAID params are still set when the config cannot be
                        // loaded.
                        utilFactory.base().setOaidParams(null, null, null);
                    }
                });
    }

    /**
     * Fills in defaults: a null anti-cheat time becomes 0, and each risk switch is off only when
     * the server sends false explicitly. For example, null, true and false give true, true and
     * false.
     */
    static SyHTBean toHTBean(SdkConfig config) {
        SyHTBean bean = new SyHTBean();
        bean.setYiDunProductId(config.getYiDunProductId());
        bean.setYiDunAntiCheatProductId(config.getYiDunAntiCheatProductId());
        bean.setYiDunAntiCheatTime(config.getYiDunAntiCheatTime() == null ? 0 : config.getYiDunAntiCheatTime());
        bean.setRiskControlSwitch(!Boolean.FALSE.equals(config.getRiskControlSwitch()));
        bean.setRiskControlAntiCheatSwitch(!Boolean.FALSE.equals(config.getRiskControlAntiCheatSwitch()));
        // The business-ID map stays unset on the bean when the config has none.
        if (config.getYiDunBusinessIdMap() != null) {
            SyHTBean.YdBusinessIdDTO ids = new SyHTBean.YdBusinessIdDTO();
            ids.setBusinessIdRegister(config.getYiDunBusinessIdMap().getBusinessIdRegister());
            ids.setBusinessIdAntiCheating(config.getYiDunBusinessIdMap().getBusinessIdAntiCheating());
            bean.setYiDunBusinessIdMap(ids);
        }
        return bean;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public int getWechatType() {
        SdkConfig config = sdkConfig;
        return config == null || config.getWechatType() == null ? 0 : config.getWechatType();
    }

    /**
     * 查询企业微信引导配置，回调是否开启
     */
    public void wechatEnterprise(String userId, CallbackListener<Boolean> callback) {
        String appKey = utilFactory.base().appKey();
        // If signing throws, the request still goes out with an empty sign.
        String sign = "";
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("appkey", appKey);
            params.put("user_id", userId);
            sign = Utils.generateSignMD5(params);
        } catch (Exception e) {
            Log.e(TAG, "wechatEnterprise sign", e);
        }
        utilFactory.http().sy().wechatEnterpriseSDKConfig(appKey, userId, sign)
                .enqueue(new EntityCallback<SyResp<WeChatEnterpriseConfigResp>>() {
                    @Override
                    public void onResponse(SyResp<WeChatEnterpriseConfigResp> body) {
                        // Each response overwrites the cache, and a ret other than 1 clears it, so
                        // checkLoginCorpWechat then returns false.
                        weChatEnterpriseConfig = body.getRet() == 1 ? body.getContent() : null;
                        callback.invoke(weChatEnterpriseConfig != null && weChatEnterpriseConfig.isOpen());
                    }

                    @Override
                    public void onFailure(Call<SyResp<WeChatEnterpriseConfigResp>> call, Throwable t) {
                        // The base callback's handling runs first, then the caller is told the
                        // guide is not open.
                        super.onFailure(call, t);
                        callback.invoke(false);
                    }
                });
    }

    /**
     * 登录后是否展示企业微信引导：配置为仅新用户时只对新注册用户展示
     */
    public boolean checkLoginCorpWechat(boolean isNewUser) {
        WeChatEnterpriseConfigResp config = weChatEnterpriseConfig;
        // Example: loginShow true, newUserOnly true and isNewUser false give false; with
        // newUserOnly false, any user gets true.
        return config != null && config.isLoginShow() && (!config.isNewUserOnly() || isNewUser);
    }

    public void setCurrentShowActivityRuleJson(SDKConfigType type) {
        WeChatEnterpriseConfigResp config = weChatEnterpriseConfig;
        // Serializes, with the shared Gson, the rule for the given scene from the cached config.
        currentShowActivityRuleJson = config == null ? "" : utilFactory.gson().toJson(config.getRule(type));
    }

    public String getCurrentShowActivityRuleJson() {
        return currentShowActivityRuleJson;
    }
}
