/*
 * Implements the SDK's extra features and its own data reporting on top of UtilFactory. Menu icon
 * checks and feedback build a request from appKey, the current user id and the caller's data, send
 * it asynchronously and answer through a status listener. Login-time helpers store a gift URL,
 * open the CorpWechat page or toast a welcome. Reporting turns role data or event maps into string
 * maps with toStringMap and routes each Report type to its own endpoint, with ReportEventCallback
 * or a logging callback handling replies.
 */
package com.torritor.sy.sdk.core.fun.extra;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.fun.extra.entity.SyFeedBackBean;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SyActiveReq;
import com.torritor.sy.sdk.core.http.entity.SyFeedBackReq;
import com.torritor.sy.sdk.core.http.entity.SyGameIconShowReq;
import com.torritor.sy.sdk.core.http.entity.SyUpdateReportReq;
import com.torritor.sy.sdk.core.listener.SyCallbackStatusListener;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

/**
 * 附加功能模块：游戏菜单图标、工单反馈、登录后的礼包/企业微信/静默登录提示；
 * 同时是 SDK 自身的数据上报（DataReport）：角色上报与游戏行为事件
 */
public class ExtraFunctionModelImpl implements ExtraEvent, DataReport {
    private static final String TAG = "sy-ExtraFunctionModelImpl";
    /**
     * 登录下发的礼包地址（强制刷新）
     */
    private static final String SP_FORCE_GIFT_URL = "sy-force-gift-url";

    private final UtilFactory utilFactory;

    public ExtraFunctionModelImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void forceGiftSaveUrl(String url) {
        Log.d(TAG, "forceGiftSaveUrl: " + url);
        // Stored under SP_FORCE_GIFT_URL, replacing any earlier value.
        utilFactory.activity().putSp(SP_FORCE_GIFT_URL, url);
    }

    /**
     * 企业微信引导页：登录下发的 corp_wechat 地址
     */
    @Override
    public void showCorpWechat() {
        // The URL comes from the web URL table held in config and opens in a medium-small
        // container; context() lets this run with no valid activity.
        String url = utilFactory.config().webUrl().get(URLType.ACTIVE_LINK_CORP_WECHAT);
        Log.d(TAG, "showCorpWechat: " + url);
        ThirdApplicationContainerActivity.load(context(),
                new LoadConfig(url).setSizeType(LoadConfig.SizeType.MEDIUM_SMALL));
    }

    @Override
    public void showSilentTipPopupForUserName(String userName) {
        // Posted to the UI thread so it can be called from any thread; e.g. userName abc shows
        // 欢迎回来，abc.
        SyHandler.getUi().post(() ->
                Toast.makeText(utilFactory.application(), "欢迎回来，" + userName, Toast.LENGTH_SHORT).show());
    }

    /**
     * 本包未集成 APK 升级模块
     */
    @Override
    public void apkUpdateModuleRegisterWebView(WebFragment fragment, SDKWebView webView) {
        Log.d(TAG, "apkUpdateModuleRegisterWebView: no apk update module");
    }

    @Override
    public void setGameMenuShowCallback(String type, SyCallbackStatusListener<HashMap<String, Object>> callback) {
        // GameIconShowCallback gets the same type, so the reply can be matched to the icon that
        // was asked about.
        SyGameIconShowReq req = new SyGameIconShowReq()
                .setAppKey(utilFactory.base().appKey())
                .setUserId(utilFactory.config().getUserId())
                .setType(type);
        utilFactory.http().sy().getGameIconShow(req).enqueue(new GameIconShowCallback(callback, type));
    }

    @Override
    public void submitFeedback(SyFeedBackBean feedBackBean, SyCallbackStatusListener<String> callback) {
        // Role id and server id come from the role the SDK currently holds; with no role, both are
        // sent as null.
        RoleMessage role = SyGlobalUtils.event().getRoleMessage();
        SyFeedBackReq req = new SyFeedBackReq()
                .setAppKey(utilFactory.base().appKey())
                .setUserId(utilFactory.config().getUserId())
                .setRoleId(role == null ? null : role.getRoleId())
                .setServerId(role == null ? null : role.getServerId())
                .setType(feedBackBean.getType())
                .setContent(feedBackBean.getContent())
                .setContact(feedBackBean.getContact())
                .setImages(feedBackBean.getImages())
                .setExtra(feedBackBean.getExtra());
        utilFactory.http().sy().submitFeedBack(req).enqueue(new EntityCallback<SyResp>() {
            @Override
            public void onResponse(SyResp body) {
                Log.i(TAG, "submitFeedback: " + body.getRet() + " " + body.getMsg());
                // ret 1 passes the server message to success; any other ret goes to fail with ret
                // as text, e.g. ret 0 gives fail("0", msg).
                if (body.getRet() == 1) {
                    callback.success(body.getMsg());
                } else {
                    callback.fail(String.valueOf(body.getRet()), body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<SyResp> call, Throwable t) {
                super.onFailure(call, t);
                // Network failures report code "-1" with the exception message, which may be null.
                callback.fail("-1", t.getMessage());
            }
        });
    }

    /**
     * SDK 自身的激活由 Cps 上报
     */
    @Override
    public void activeForPermCheck(Activity activity) {
    }

    /**
     * 游戏行为事件（/game-behavior/event/v2），服务端配置打开时才上报；嵌套的 Map 以 JSON 字符串发送
     */
    @Override
    public void reportGameBehaviorEvent(HashMap<String, Object> eventMap) {
        AtomicBoolean isGameBehaviorReport = utilFactory.config().getIsGameBehaviorReport();
        // A null flag counts as off, so nothing is sent.
        if (isGameBehaviorReport == null || !isGameBehaviorReport.get()) {
            Log.d(TAG, "reportGameBehaviorEvent: 游戏行为上报未开启");
            return;
        }
        HashMap<String, String> data = toStringMap(eventMap);
        // Put after the conversion, so it overrides any appkey key in the event map.
        data.put("appkey", utilFactory.base().appKey());
        // user_id is added only for a logged-in user.
        if (utilFactory.config().isLogin()) {
            data.put("user_id", String.valueOf(utilFactory.config().getUserId()));
        }
        // The reply is labelled with the map's event value; with no event key, the label is the
        // text null.
        utilFactory.http().report().reportBehaviorEvent(data)
                .enqueue(new ReportEventCallback(String.valueOf(eventMap.get("event")), null));
    }

    /**
     * 角色上报：每种上报发往对应的接口
     */
    @Override
    public void reportedData(Report type, RoleMessage data) {
        // The lower-case enum name labels the reply, e.g. ENTER_GAME becomes enter_game; the three
        // game events also send it as the event field.
        String name = type.name().toLowerCase();
        switch (type) {
            case SELECT_SERVER_PAGE:
                // The four page and role reports send the whole role as a string map to their own
                // log endpoints.
                utilFactory.http().log().reportServerPage(toStringMap(data)).enqueue(new ReportEventCallback(name, null));
                break;
            case CREATE_ROLE_PAGE:
                utilFactory.http().log().reportRoleCreatePage(toStringMap(data)).enqueue(new ReportEventCallback(name, null));
                break;
            case CREATE_ROLE:
                utilFactory.http().log().reportRoleCreateSuccess(toStringMap(data)).enqueue(new ReportEventCallback(name, null));
                break;
            case ENTER_GAME:
                utilFactory.http().log().reportEnterGame(toStringMap(data)).enqueue(new ReportEventCallback(name, null));
                break;
            case UPGRADE_LEVEL:
                // Level-ups go through a typed request to the sy service, and only the reply's ret
                // is logged.
                utilFactory.http().sy().roleMessageReport(new SyUpdateReportReq()
                        .setAppKey(data.getAppKey())
                        .setUserId(data.getUserId())
                        .setAccessToken(data.getAccessToken())
                        .setRoleId(data.getRoleId())
                        .setRoleName(data.getRoleName())
                        .setServerId(data.getServerId())
                        .setServerName(data.getServerName())
                        .setLevel(data.getLevel())
                        .setVipLevel(data.getVipLevel())
                        .setLevelItemType(data.getLevelItemType())
                        .setLevelItemId(data.getLevelItemId())
                ).enqueue(new EntityCallback<SyResp<List<String>>>() {
                    @Override
                    public void onResponse(SyResp<List<String>> body) {
                        Log.i(TAG, name + " report: " + body.getRet());
                    }
                });
                break;
            case TUTORIAL_FINISH:
                // The user name comes from the current login, not from the role data; the user id
                // comes from the role and is turned into text when set.
                SyUserInfo userInfo = utilFactory.config().getUserInfo();
                utilFactory.http().log().reportTutorialFinish(new SyActiveReq()
                        .setWhat(name)
                        .setAppKey(data.getAppKey())
                        .setAppId(data.getAppKey())
                        .setChannelId(utilFactory.base().channelId())
                        .setUuid(utilFactory.base().localUUID())
                        .setDeviceType(Build.MODEL)
                        .setOs("android")
                        .setOsVersion(Build.VERSION.RELEASE)
                        .setUserId(data.getUserId() == null ? null : String.valueOf(data.getUserId()))
                        .setUserName(userInfo == null ? null : userInfo.getUserName())
                        .setExtraData(utilFactory.gson().toJson(data))
                ).enqueue(new ReportEventCallback(name, null));
                break;
            // These three share one endpoint and are told apart by the event field, e.g.
            // QUEST_FINISH sends event=quest_finish.
            case LEVEL_FINISH:
            case QUEST_FINISH:
            case OPEN_MALL:
                HashMap<String, String> event = toStringMap(data);
                event.put("event", name);
                utilFactory.http().log().reportDataGameEvent(event).enqueue(new ReportEventCallback(name, null));
                break;
            default:
                // 战力、累计充值没有对应的上报接口，只交给插件
                Log.d(TAG, "reportedData: no endpoint for " + type);
                break;
        }
    }

    /**
     * 上报接口的 body 为字符串 Map：对象、数组转为 JSON 字符串
     */
    private HashMap<String, String> toStringMap(Object object) {
        HashMap<String, String> map = new HashMap<>();
        // object must serialize to a JSON object, or getAsJsonObject throws; the Gson output is
        // parsed again so each value can be flattened by type.
        JsonObject json = JsonParser.parseString(utilFactory.gson().toJson(object)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            // Primitives become their text and everything else stays JSON, e.g.
            // {"lv":5,"tags":["a"]} gives lv=5 and tags=["a"], and a JSON null gives null.
            map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }

    private Context context() {
        // Prefers the current valid activity and falls back to the application context.
        Activity activity = utilFactory.activity().getCurrentValidActivity();
        return activity != null ? activity : utilFactory.application();
    }
}
