/*
 * Builds a signed risk report from a deep-guard anti-cheat result and the current user and role,
 * sends it asynchronously, and, on a punishing verdict, saves the response as JSON in shared
 * preferences and opens the anti-cheat web page. checkAntiCheat returns early when the result or
 * user is missing, and it logs and reports errors instead of throwing them. The page is opened
 * from a task on the UI handler 1500 ms later, which first closes a container or an already open
 * anti-cheat page. getAntiCheatContent reads the saved verdict back from the same preferences file
 * and key.
 */
package com.torritor.sy.sdk.core.fun.anticheat;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.ht.LogUtils;
import com.torritor.sy.sdk.core.ht.SyHTAntiCheatUtil;
import com.torritor.sy.sdk.core.ht.SyHtConstants;
import com.torritor.sy.sdk.core.ht.SyRiskDataBean;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SyAntiCheatReq;
import com.torritor.sy.sdk.core.http.entity.SyAntiCheatResp;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdAntiCheatWebActivity;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;
import com.talrelor.deepguard.result.AntiCheatResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;

public class AntiCheatImpl implements AntiCheatEvent {
    /**
     * Supplies the app key, the Gson instance, the preferences and the current activity.
     */
    private final UtilFactory utilFactory;
    /**
     * Preference key holding the JSON of the last punishing response; a later hit overwrites it.
     */
    public static final String ANTI_CHEAT_KEY = "sy-model-yd-anti-cheat_key";
    public static final String TAG = "sy-AntiCheatImpl";

    public AntiCheatImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }


    @Override
    public void checkAntiCheat(AntiCheatResult antiCheatResult) {
        try {
            // The role may be null, so every role field below falls back to null instead of
            // failing.
            RoleMessage roleMessage = SyGlobalUtils.event().getRoleMessage();
            SyUserInfo userInfo = SyGlobalUtils.config().getUserInfo();
            Log.d(TAG, "checkAntiCheat: 0");
            // Without a result or a logged-in user no request is built or sent.
            if (antiCheatResult == null || userInfo == null) {
                Log.d(TAG, "checkAntiCheat: userInfo ==null");
                return;
            }
            Log.d(TAG, "checkAntiCheat: " + userInfo.getUserId());
            final String appKey = utilFactory.base().appKey();
            final String appVersionName = SyGlobalUtils.syUtil().getAppVersionName();
            final String sdkVersion = SyGlobalUtils.syUtil().getSdkVersion();
            SyAntiCheatReq req = new SyAntiCheatReq();

            // A non-numeric key makes Integer.valueOf throw; the outer catch reports it, and no
            // request is sent.
            req.setAppKey(appKey != null ? Integer.valueOf(appKey) : null);
            req.setUserId(userInfo.getUserId());
            req.setRoleId(roleMessage != null ? roleMessage.getRoleId() : null);

            SyRiskDataBean syRiskDataBean = new SyRiskDataBean();
            // Fixed risk and event type strings identify this report as an anti-cheat check.
            syRiskDataBean.setRiskType("yidun-cheat");
            syRiskDataBean.setEventType("cheat");
            syRiskDataBean.setToken(antiCheatResult.token);
            syRiskDataBean.setClientCode(antiCheatResult.code);
            // The account is the numeric user id in string form, for example 123 becomes "123".
            syRiskDataBean.setAccount(String.valueOf(userInfo.getUserId()));
            syRiskDataBean.setRoleId(roleMessage != null ? roleMessage.getRoleId() : null);
            syRiskDataBean.setNickname(userInfo.getUserName());

            SyRiskDataBean.SceneDataDTO sceneDataDTO = new SyRiskDataBean.SceneDataDTO();
            sceneDataDTO.setGameVersion(appVersionName);
            sceneDataDTO.setServerId(roleMessage != null ? roleMessage.getServerId() : null);
            sceneDataDTO.setServerName(roleMessage != null ? roleMessage.getServerName() : null);

            // This JSON is stored as a string inside the risk data, so it is serialized twice;
            // AssetVersion is always "2.0.0".
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AppKey", appKey);
            jsonObject.put("SdkVersion", sdkVersion);
            jsonObject.put("GameVersion", appVersionName);
            jsonObject.put("AssetVersion", "2.0.0");

            sceneDataDTO.setGameJson(jsonObject.toString());
            syRiskDataBean.setSceneDataDTO(sceneDataDTO);
            // Serializing without HTML escaping keeps characters such as < and = literal, and the
            // signature below is computed over this exact string.
            final String riskDataStr = SyHtConstants.GSON_NO_HTML_ESCAPING.toJson(syRiskDataBean);
            req.setRiskData(riskDataStr);

            // If signing throws, the error is reported and the request is still sent with an empty
            // sign.
            String sign = "";
            //生成签名
            try {
                // The signed fields mirror the request fields; role_id may be null when no role is
                // known.
                Map<String, Object> map = new HashMap<>();
                map.put("appkey", req.getAppKey());
                map.put("user_id", req.getUserId());
                map.put("role_id", req.getRoleId());
                map.put("risk_data", req.getRiskData());
                sign = Utils.generateSignMD5(map);
            } catch (Exception e) {
                Log.d(TAG, "generateSign error: " + e.getMessage());
                SyHTAntiCheatUtil.reportError("generateSign 签名错误", new SyHTAntiCheatUtil.SyHTAntiCheatException(e));
            }
            req.setSign(sign);

            // The result arrives on the callback; checkAntiCheat itself returns immediately.
            SyGlobalUtils.syUtil().sy().checkAntiCheat(req).enqueue(new EntityCallback<SyResp<SyAntiCheatResp>>() {
                @Override
                public void onResponse(SyResp<SyAntiCheatResp> response) {
                    try {
                        SyAntiCheatResp content = response.getContent();
                        // Only ret 1, hitResult 1 and a non-zero action count as a hit; for
                        // example ret=1, hitResult=1, action=0 stores nothing and shows nothing.
                        if (response.getRet() == 1 && content != null &&
                                content.getHitResult() != null && content.getHitResult() == 1 &&
                                content.getAction() != null && content.getAction() != 0) {
                            // apply writes asynchronously; the page is only scheduled afterwards.
                            sp().edit().putString(ANTI_CHEAT_KEY, utilFactory.gson().toJson(content)).apply();
                            showCheckActivity(content);
                        }
                        LogUtils.d(TAG, "onResponse: " + utilFactory.gson().toJson(response));
                    } catch (Exception e) {
                        Log.d(TAG, "onResponse: e =" + e.getMessage());
                        SyHTAntiCheatUtil.reportError("checkAntiCheat->Exception1", new SyHTAntiCheatUtil.SyHTAntiCheatException(e));
                    }

                }

                @Override
                public void onFailure(Call<SyResp<SyAntiCheatResp>> call, Throwable t) {
                    // The base callback handling runs first; the failure is then logged and
                    // reported.
                    super.onFailure(call, t);
                    Log.d(TAG, "onFailure: e=" + t.getMessage());
                    SyHTAntiCheatUtil.reportError("checkAntiCheat->onFailure", new SyHTAntiCheatUtil.SyHTAntiCheatException(t));
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "checkAntiCheat: e =" + e.getMessage());
            SyHTAntiCheatUtil.reportError("checkAntiCheat->Exception2", new SyHTAntiCheatUtil.SyHTAntiCheatException(e));
        }
    }

    /**
     * All reads and writes share the "sy-yd-antiCheat" preferences file.
     */
    private SharedPreferences sp() {
        return utilFactory.activity().sp("sy-yd-antiCheat");
    }

    private void showCheckActivity(SyAntiCheatResp syAntiCheatResp){
        try {
            // The activity is looked up when the delayed task runs, 1500 ms later, not at call
            // time.
            SyHandler.getUi().postDelayed(() -> {
                Activity activity = utilFactory.activity().getCurrentValidActivity();
                // With no valid activity nothing is shown; the verdict stays only in preferences.
                if (activity != null) {
                    String openUrl = SyGlobalUtils.syUtil().config().webUrl().get(URLType.ANTI_CHEAT_URL);
                    try {
                        // A hit that also has bannedEndSeconds above zero first closes the
                        // container activity if it is in front.
                        if (syAntiCheatResp != null && syAntiCheatResp.getHitResult() != null && syAntiCheatResp.getHitResult() == 1
                                && syAntiCheatResp.getAction() != null && syAntiCheatResp.getAction() != 0
                                && syAntiCheatResp.getBannedEndSeconds() != null && syAntiCheatResp.getBannedEndSeconds() > 0) {
                            // Compares by component class name, so subclasses of the container do
                            // not match.
                            if (ThirdApplicationContainerActivity.class.getName().equals(activity.getComponentName().getClassName())) {
                                Log.d(TAG, "showCheckActivity: 关闭活动闪页");
                                activity.finish();
                            }
                        }
                        // An anti-cheat page already in front is finished, and the UI thread then
                        // waits 1000 ms before the new page is opened.
                        if (activity.getClass().equals(ThirdAntiCheatWebActivity.class)) {
                            activity.finish();
                            Thread.sleep(1000);
                        }
                    } catch (Exception e) {
                        // Errors from finishing or waiting are only logged; the page is still
                        // opened below.
                        Log.d(TAG, "showCheckActivity: InterruptedException e =" + e.getMessage());
                    }

                    try {
                        Log.d(TAG, "showCheckActivity: openUrl = " + openUrl);
                        // When the configured anti-cheat URL is missing or empty, the fallback URL
                        // from the web config is used.
                        if (TextUtils.isEmpty(openUrl)) {
                            openUrl = SyGlobalUtils.syUtil().config().webUrl().antiCheatUrl();
                        }
                        // Opens the page at normal size with setCanBackToFinishActivity set to
                        // false.
                        ThirdAntiCheatWebActivity.load(activity, new LoadConfig(openUrl)
                                .setSizeType(LoadConfig.SizeType.NORMAL)
                                .setCanBackToFinishActivity(false));

                    } catch (Exception e) {
                        Log.d(TAG, "showCheckActivity: e1 =" + e.getMessage());
                    }


                }
            }, 1500);
        } catch (Exception e) {
            Log.d(TAG, "showCheckActivity: e2 = " + e.getMessage());
        }

    }

    @Override
    public String getAntiCheatContent() {
        // Returns an empty string when no punishing verdict has been saved.
        return sp().getString(ANTI_CHEAT_KEY,"");
    }
}
