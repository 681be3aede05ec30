/*
 * A demo screen that drives a game SDK controller: it registers the activity, starts
 * initialisation and a splash fragment, and wires every button to one SDK call. Login results come
 * back through loginResult, which verifies the authorize code with the server over Retrofit and
 * passes the returned token JSON back to the controller. Payment, role reports, ads and feedback
 * build their parameters from fixed demo values, with the amount and VIP level taken from two text
 * fields when they are filled. System callbacks such as activity results, permissions,
 * configuration changes and new intents are passed on to the same controller after the framework's
 * own handling.
 */
package com.torritor.fx.lib.demo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.FxGlobalUtil;
import com.torritor.fx.sdk.core.FxSdkController;
import com.torritor.fx.sdk.core.UriTipDialog;
import com.torritor.fx.sdk.core.api.EntityCallback;
import com.torritor.fx.sdk.core.api.Resp;
import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxFeedBackBean;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.PayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.CallbackStatusListener;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayOnReloadListener;
import com.torritor.fx.sdk.core.listener.PreloadCallback;
import com.torritor.fx.sdk.core.utils.AppUtil;
import com.wx.fx.core.WXinSDK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * demo
 */
public class MainActivity extends AppCompatActivity  implements LoginCallback {

    public static final String TAG = "fx-main-demo";

    /**
     * The single controller is fetched once when the activity is constructed, and every handler
     * below shares it.
     */
    private final FxSdkController instance = FWxSDK.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxfx_activity_main);

        // The lifecycle is registered before init, so the controller is attached to this activity
        // when initialisation starts; the init callback then only asks for SDK info and logs it.
        instance.registerLifecycle(this);
        instance.init(this, new FxInitConfig(), () ->
                instance.getSDkInfo((success, sdkInfo, message) -> Log.d(TAG, "loadMsg: " + sdkInfo.toString()))
        );

        // The splash runs in parallel with init; its finish callback only logs, and nothing on
        // this screen waits for it.
        WXinSDK.getInstance().startSplashFragment(this,true, new FxSplashListener() {
            @Override
            public void finish() {
                Log.i(TAG, "finish: 闪屏结束");
            }
        });

        // Listeners are wired after setContentView, because initFun looks up the views from the
        // inflated layout.
        initFun();

    }

    /**
     * super.onBackPressed is not called, so back never closes the activity here; exiting is left
     * to the controller's exitApp.
     */
    @Override
    public void onBackPressed() {
        instance.exitApp(this);
    }

    /**
     * Registers the login and logout callbacks, then attaches one click listener per button; the
     * role-report buttons each build a fresh RoleMessage at click time, so they read the current
     * level field.
     */
    private void initFun() {
        // The activity itself is the login listener, so every login outcome arrives in
        // loginResult.
        instance.setLoginCallback(this);
        instance.setLogoutCallback(this::logoutCallback);
        // Both registrations route to logoutCallback, so whichever one the controller keeps, a
        // logout logs the same line.
        instance.setLogoutCallback(new LogoutCallback() {
            @Override
            public void logout() {
                logoutCallback();
            }
        });

        final Button btnSdkConfigSwitch = findViewById(R.id.btn_config_switch);
        // Each switch button gets its own DebugConfig (general and platform), captured once here,
        // and both open the same switchSdkConfig dialog.
        final DebugConfig config = FxGlobalUtil.instance().getDebugConfig();
        btnSdkConfigSwitch.setText(R.string.sy_demo_btn_release);
        btnSdkConfigSwitch.setOnClickListener(v -> onConfigSwitchClick(config, v));

        final Button btnSdkPlatformConfigSwitch = findViewById(R.id.btn_config_switch_platform);
        final DebugConfig platformDebugConfig = FxGlobalUtil.instance().getPlatformDebugConfig();
        btnSdkPlatformConfigSwitch.setText(R.string.sy_demo_btn_platform_release);
        btnSdkPlatformConfigSwitch.setOnClickListener(v -> onPlatformConfigSwitchClick(platformDebugConfig, v));

        findViewById(R.id.btn_host_show).setOnClickListener(v -> UriTipDialog.show(this));
        findViewById(R.id.btn_host_show_platform).setOnClickListener(v -> FxGlobalUtil.instance().showPlatformTip(this));
        findViewById(R.id.btn_logout).setOnClickListener(v ->
                instance.logout(false)
        );

        findViewById(R.id.btn_login).setOnClickListener(v ->
                instance.login(this));
        // The VIP check answers asynchronously; the toast reads "is" or "is not" depending on the
        // boolean passed back.
        findViewById(R.id.btn_vip_check).setOnClickListener(v ->
                instance.isVIP(aBoolean ->
                        Toast.makeText(this,
                                String.format("当前账号 %s VIP", aBoolean ? "是" : "不是"),
                                Toast.LENGTH_SHORT).show()));
        findViewById(R.id.btn_vip).setOnClickListener(v ->
                instance.showVIPCustomerWindow(this));
        findViewById(R.id.btn_switch_account).setOnClickListener(v ->
                instance.switchingAccount(this));

        // makePayInfo runs on each tap, so each payment gets a new trade number and reads the
        // current amount field.
        findViewById(R.id.btn_pay).setOnClickListener(v ->
                instance.pay(this, makePayInfo(), (result, message) -> {
                    Toast.makeText(this, "demo:" + message, Toast.LENGTH_SHORT).show();
                    Log.d(TAG, String.format("payResult: %s(%s)", result, message));
                }));
        findViewById(R.id.btn_float_show).setOnClickListener(v -> instance.showFloat(this));
        findViewById(R.id.btn_float_dismiss).setOnClickListener(v -> instance.dismissFloat());
        findViewById(R.id.btn_report).setOnClickListener(v -> reportLong());
        findViewById(R.id.btn_report_server_page).setOnClickListener(v -> instance.reportedData(Report.SELECT_SERVER_PAGE, makeRoleMessage()));
        findViewById(R.id.btn_report_create_role_page).setOnClickListener(v -> instance.reportedData(Report.CREATE_ROLE_PAGE, makeRoleMessage()));
        findViewById(R.id.btn_report_enter_game).setOnClickListener(v -> instance.reportedData(Report.ENTER_GAME, makeRoleMessage()));
        findViewById(R.id.btn_report_create_role).setOnClickListener(v -> instance.reportedData(Report.CREATE_ROLE, makeRoleMessage()));

        // Same role data as the other reports, plus a level item of type 0 with id "1".
        findViewById(R.id.btn_report_upgrade_level).setOnClickListener(v ->
                instance.reportedData(Report.UPGRADE_LEVEL,
                        makeRoleMessage()
                                .setFxLevelItemType(0)
                                .setFxLevelItemId("1")
                ));

        findViewById(R.id.btn_tutorial_finish).setOnClickListener(v ->
                instance.reportedData(Report.FX_TUTORIAL_FINISH, makeRoleMessage()));

        // The level-finish report chains section fields onto a fresh RoleMessage; the chained role
        // name replaces the default one set in makeRoleMessage.
        findViewById(R.id.btn_level_finish).setOnClickListener(v ->
                instance.reportedData(Report.FX_LEVEL_FINISH, makeRoleMessage()
                        .setFxSectionType("0") //关卡类型：0 主线/1支线/2日常
                        .setFxMainSectionNo(1) //大关卡数
                        .setFxSectionValue("1") //小关卡号
                        .setFxSectionName("景阳冈") //关卡名称
                        .setFxSectionId("16") //关卡id
                        .setFxSectionSum("24")
                        .setRoleName("武松") //角色名
                ));

        // Quest fields are chained the same way; quest type "1" is the side quest in the type list
        // in the comment below.
        findViewById(R.id.btn_quest_finish).setOnClickListener(v ->
                instance.reportedData(Report.FX_QUEST_FINISH, makeRoleMessage()
                        .setFxQuestType("1")  //任务类型：0 主线/1支线/2日常/3成就
                        .setFxQuestValue(1) //任务等级
                        .setFxQuestId("18") //任务id
                        .setFxQuestName("武松杀嫂") //任务名称
                        .setRoleName("武松") //角色名称
                ));

        findViewById(R.id.btn_open_mall).setOnClickListener(v ->
                instance.reportedData(Report.FX_OPEN_MALL, makeRoleMessage()
                        .setFxShopId("111") //商城id
                ));

        // When the SDK asks for a reload, the preloaded ad is shown only if preloading succeeded;
        // otherwise the callback does nothing and no ad appears.
        findViewById(R.id.btn_stimulate_ad).setOnClickListener(v ->
                instance.showStimulateAd(this, reqParams(), new OnInnerAdPlayOnReloadListener() {
                    @Override
                    public void reload(PreloadCallback callback) {
                        if (callback.isPreloadSuccess()) {
                            callback.show();
                        }

                    }

                    @Override
                    public void onFailure(OnInnerAdPlayOnReloadListener.Error error) {
                        error.ordinal();
                    }


                    @Override
                    public void playFinish() {
                        Log.d(TAG, "initFun: 广告播放完毕");
                    }
                }));

        // Preloading uses the same reqParams as showing, so both requests carry the same ad code
        // and reward data.
        findViewById(R.id.btn_stimulate_ad_preload).setOnClickListener(v ->
                instance.preloadStimulateAd(MainActivity.this, reqParams()));

        //进入游戏事件上报测试
        Map<String, Object> enterMap = new HashMap<>();
        //事件类型,该接口为进入游戏事件上报，上报参数为-》 enter_game
        enterMap.put("event", "enter_game");
        //角色信息
        enterMap.put("role_id", "33467");
        // The event map is built once while initFun runs and captured by the click listener, so
        // each tap reports the same map object.
        enterMap.put("role_name", "高冷德伟");
        enterMap.put("server_id", "222345");
        enterMap.put("server_name", "热血26服");
        //角色扩展信息
        Map<String, Object> extJson = new HashMap<>();

        // The extension values are all strings, even the numeric ones such as currency and combat
        // power.
        extJson.put("career", "法师"); //职业 例如： 法师
        extJson.put("level", "具体等级/具体转生");// 角色等级，游戏不具备等级时建议采用VIP等级
        extJson.put("reincarnation", "具体转生值"); // 角色转生数，游戏不具备转生时建议采用VIP等级
        extJson.put("guild", "行会"); //游戏行会名称
        extJson.put("scrip", "235346");// 元宝
        extJson.put("diamond", "123"); //点券数量
        extJson.put("treasure", "2346");// 融合即该游戏中获得的道具，比如石头，洗血石
        extJson.put("combat", "235375899"); //角色的总战力

        // The attribute map holds integers, unlike the string values of the extension map around
        // it.
        Map<String, Object> extAttribute = new HashMap<>();
        extAttribute.put("生命值", 600000);
        extAttribute.put("道术", 6000);
        extAttribute.put("魔法", 5000);

        extJson.put("ext_attribute", extAttribute);
        // The nesting is event map, then ext_json, then ext_attribute, so the report carries three
        // levels of maps.
        enterMap.put("ext_json", extJson);

        findViewById(R.id.btn_enter_game_event).setOnClickListener(v -> {
            instance.reportGameBehaviorEvent(enterMap);
        });

        initFeedBack();
    }

    /**
     * Both switch handlers ignore the clicked view and pass their own config into switchSdkConfig.
     */
    private void onPlatformConfigSwitchClick(DebugConfig config, View v) {
        switchSdkConfig(config);
    }

    private void onConfigSwitchClick(DebugConfig config, View v) {
        switchSdkConfig(config);
    }

    /**
     * Wires the two feedback buttons: one asks the SDK whether the game-menu feedback entry should
     * show, the other submits a fixed sample feedback.
     */
    private void initFeedBack() {
        findViewById(R.id.btn_feedback_menu).setOnClickListener(v -> {
            instance.setGameMenuShowCallback("feedback", new CallbackStatusListener<HashMap<String, Object>>() {
                @Override
                public void success(HashMap<String, Object> iconStates) {
                    // Only a Boolean under the key "feedback" changes visibility; a missing key or
                    // any other type leaves the button as it was.
                    Object o = iconStates.get("feedback");
                    if (o != null && o instanceof Boolean) {
                        if ((boolean) o) {
                            Log.d(TAG, "invoke: 游戏菜单反馈按钮显示");
                            // true makes the feedback button VISIBLE, false sets it GONE, so it
                            // takes no layout space.
                            findViewById(R.id.btn_feedback).setVisibility(View.VISIBLE);
                        } else {
                            Log.d(TAG, "invoke: 游戏菜单反馈按钮隐藏");
                            findViewById(R.id.btn_feedback).setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void fail(String code, String message) {
                    Log.e(TAG, "fail: " + code + " " + message);
                }
            });
        });

        findViewById(R.id.btn_feedback).setOnClickListener(v -> {
            ArrayList<String> image = new ArrayList<>();
            image.add("https://xxxxxxxx/file/download/2023/10/16/20231016162622_0.png");
            image.add("https://xxxxxxxx/file/download/2023/10/16/20231016162622_1.png");
            // The bean is built with chained setters; the result is shown as a success or failure
            // toast, and the failure toast includes the message.
            instance.submitFeedback(
                    new FxFeedBackBean()
                            .setType("fx类型")
                            .setContent("这是一个测试反馈内容")
                            .setContact("18800000000")
                            .setImages(image)
                    , new CallbackStatusListener<String>() {
                        @Override
                        public void success(String message) {
                            Toast.makeText(MainActivity.this, "反馈提交成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void fail(String code, String message) {
                            Toast.makeText(MainActivity.this, "反馈提交失败: " + message, Toast.LENGTH_SHORT).show();
                        }
                    });
        });

    }

    /**
     * Target of both logout registrations; it only writes a log line.
     */
    private void logoutCallback() {
        Log.d(TAG, "logoutCallback: 登出");
    }


    /**
     * Builds the ad request; the ad code is read from manifest metadata with a null default, so a
     * missing key yields a null ad code id, while role, server and reward values are fixed.
     */
    private RequestParams reqParams() {
        RequestParams params = new RequestParams();
        String metaData = AppUtil.getMetaData(this, "TT_PANGOLIN_AD_CODE", null);
        Log.d(MainActivity.TAG, "广告ID：" + metaData);
        params.setAdCodeId(metaData);
        params.setRoleId("1");
        params.setRoleName("test Role");
        params.setServerId("0");
        params.setServerName("test server");
        params.setRewardName("Fx金币");
        params.setRewardAmount(1000);

        return params;
    }

    /**
     * Builds a RoleMessage with fixed defaults, then overrides the VIP level from the level field
     * when it holds text.
     */
    private RoleMessage makeRoleMessage() {
        RoleMessage roleMessage = new RoleMessage();
        roleMessage.setRoleId("1");
        roleMessage.setRoleName("Role Test");
        roleMessage.setServerId("0");
        roleMessage.setServerName("0");
        roleMessage.setLevel(10);
        roleMessage.setGuild("0");
        roleMessage.setMoney(BigDecimal.valueOf(0));
        roleMessage.setBattlePower(0L);
        roleMessage.setTotalRecharge(BigDecimal.valueOf(0));
        roleMessage.setVipLevel(1);
        roleMessage.setServerCreatedTime(new Date(System.currentTimeMillis()));
        roleMessage.setTurnLevel(0);
        roleMessage.setProfessionId("1");
        roleMessage.setFxGameroleSum(2);
        roleMessage.setProfessionName("狂战士");


        // getEditText may return null when the layout has no EditText child, and that would throw
        // here.
        TextInputLayout textInputLayout = findViewById(R.id.edit_level);
        Editable text = textInputLayout.getEditText().getText();
        if (text != null) {
            String levelText = text.toString();
            // "5" sets VIP level 5; empty text keeps the default 1; text such as "abc" makes
            // Integer.parseInt throw NumberFormatException inside the click.
            if (!TextUtils.isEmpty(levelText)) {
                roleMessage.setVipLevel(Integer.parseInt(levelText));
            }
        }

        return roleMessage;
    }


    /**
     * Sends the five role reports in a row, but only once the controller reports a logged-in user;
     * otherwise it shows a toast and returns.
     */
    private void reportLong() {
        //角色上报

        if (!instance.isLogin()) {
            Toast.makeText(MainActivity.this, "还未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // One RoleMessage instance is shared by all five reports, in order: server select, role
        // page, role created, enter game, level up.
        RoleMessage roleMessage = makeRoleMessage();

        instance.reportedData(Report.SELECT_SERVER_PAGE, roleMessage);
        instance.reportedData(Report.CREATE_ROLE_PAGE, roleMessage);
        instance.reportedData(Report.CREATE_ROLE, roleMessage);
        instance.reportedData(Report.ENTER_GAME, roleMessage);
        instance.reportedData(Report.UPGRADE_LEVEL, roleMessage);
    }

    /**
     * Shows a spinner dialog over the config's entries, preselects the active one, and on confirm
     * stores a changed choice and exits the app after one second.
     */
    private void switchSdkConfig(DebugConfig config) {
        final List<DebugConfig.Config> debugConfigSet = config.getDebugConfigSet();
        // The adapter gets an array copy of the list, so positions in the spinner match the list
        // order.
        final ArrayAdapter<DebugConfig.Config> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, debugConfigSet.toArray(new DebugConfig.Config[0]));
        int index = 0;
        // Finds the active entry by comparing config values with equals; if none matches, index
        // stays 0 and the first entry is preselected.
        for (int i = 0; i < adapter.getCount(); i++) {
            DebugConfig.Config item = adapter.getItem(i);
            if (config.getConfig().getConfig().equals(item.getConfig())) {
                index = i;
                break;
            }
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Spinner spinner = new Spinner(this);
        spinner.setAdapter(adapter);
        spinner.setSelection(index);
        new AlertDialog.Builder(this)
                .setView(spinner)
                .setTitle("环境切换（切换后需要重新启动）")
                .setPositiveButton("确认切换并退出应用", (dialog, which) -> {

                    // The chosen entry is read from the spinner position when the button is
                    // pressed, not when the dialog was built.
                    final DebugConfig.Config itemAt = adapter.getItem(spinner.getSelectedItemPosition());
                    // Picking the entry that is already active only shows a "no change" toast; the
                    // dialog closes and the app keeps running.
                    if (itemAt.getConfig().equals(config.getConfig().getConfig())) {
                        Toast.makeText(this, "配置没有变化", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The new value is stored before the exit is scheduled, so it is in place when
                    // the app restarts.
                    config.setConfig(itemAt.getConfig());
                    Toast.makeText(this, String.format("修改配置为(%s)，并已清除浏览器缓存， 稍后会退出游戏", itemAt), Toast.LENGTH_SHORT).show();
                    // new Handler() binds to the looper of the dialog click, the main thread, and
                    // the 1000 ms delay leaves time for the toast to appear before AppUtil.exitApp
                    // runs.
                    new Handler()
                            .postDelayed(() -> AppUtil.exitApp(MainActivity.this), 1000);
                })
                .setNeutralButton("取消", (dialog, which) -> {
                })
                .create()
                .show();
    }

    /**
     * Builds payment parameters from fixed demo values; the amount defaults to 1 and is replaced
     * by the money field when it holds text.
     */
    private PayParams makePayInfo() {
        PayParams payParams = new PayParams();
        // The trade number is the current time in milliseconds, so two taps in the same
        // millisecond would produce the same number.
        payParams.setCpTradeNo(String.valueOf(System.currentTimeMillis()));
        payParams.setServerID("1");
        payParams.setServerName("server_name");
        payParams.setRoleID("role_id_test");
        payParams.setAccessToken("fd30163ckpr1echovbg");
        payParams.setRoleLevel("111");
        payParams.setRoleVipLevel("1");
        payParams.setRoleName("你好，世界!");
        payParams.setMoney(1);
        payParams.setRate(100);
        payParams.setProductDesc("春节优惠包");
        payParams.setProductID("6");
        payParams.setProductName("test_月卡_2"); //自定义产品名
        //产品个数
        payParams.setProductNumber("1");
        //配置的下发服务器
        payParams.setNotifyUrl(FxGlobalUtil.instance().getHost() + "pay/demoNotify");

        TextInputLayout textInputLayout = findViewById(R.id.edit_money);
        Editable text = textInputLayout.getEditText().getText();
        if (text != null) {
            String moneyText = text.toString();
            if (!TextUtils.isEmpty(moneyText)) {
                // "12.9" parses to 12.9 and intValue truncates it to 12; "0.5" becomes 0;
                // non-numeric text makes Double.parseDouble throw NumberFormatException.
                double money = Double.parseDouble(moneyText);
                payParams.setMoney(BigDecimal.valueOf(money).intValue());
            }
        }
        return payParams;
    }


    /**
     * On SUCCESS, signs the auth data and verifies it with the server, then hands the returned
     * token to the controller; CANCEL and FAILURE only show toasts.
     */
    @Override
    public void loginResult(FxResult stateEnum, FxAuthInfo fxAuthInfo, String message, boolean isFirstTouristAutoLogin) {
        Log.d(TAG, String.format("登录结果：[%s](%s) %s ", stateEnum, message, AppUtil.toJson(fxAuthInfo)));
        switch (stateEnum) {
            case SUCCESS:
                //正常逻辑
                String fxAuth = fxAuthInfo.getAuthorizeCode();
                String gameId = fxAuthInfo.getGameId();
                String gameSecret = fxAuthInfo.getGameSecret();
                String channel = fxAuthInfo.getChannel();
                String extInfo = fxAuthInfo.getExtInfo();
                String ip = AppUtil.getLocalIpAddress();
                // Seconds since the epoch: 5999 ms divides to 5, since long division drops the
                // remainder.
                String time = String.valueOf(System.currentTimeMillis() / 1000L);
                // The parameters are joined in alphabetical key order, the game secret is appended
                // right after the game id with no separator, and the MD5 hex is lowercased;
                // ext_info is sent with the request but is not part of the signed string.
                String sign = AppUtil.md5("authorize_code=" + fxAuth + "&channel_id=" + channel + "&device_id=null&ip=" + ip + "&timestamp=" + time + "&xx_game_id=" + gameId + gameSecret).toLowerCase();
                Log.d(TAG, String.format("sign :\nauthorize_code=%s\nchannel=%s\next_info=%s\nip=%s\ntime=%s\nxx_game_id=%s", fxAuth, channel, extInfo, ip, time, gameId));

                // The Retrofit client targets getNewHost, not the getHost used for the pay notify
                // URL, and the request is queued asynchronously.
                AppUtil.makeRetrofit(FxGlobalUtil.instance().getNewHost())
                        .create(AccessToken.class)
                        .accessVerifyNew(gameId, fxAuth, ip, extInfo, channel, time, sign, "null")
                        .enqueue(new EntityCallback<Resp<AccessToken.AccountTokenMessageNew>>() {

                            @Override
                            public void onResponse(Call<Resp<AccessToken.AccountTokenMessageNew>> call, Resp<AccessToken.AccountTokenMessageNew> response) throws Exception {
                                int ret = response.getRet();
                                // Only ret 1 counts as success; any other value is dropped with no
                                // message and no logout.
                                if (1 == ret) {
                                    AccessToken.AccountTokenMessageNew token = response.getContent();
                                    String accessToken = token.getAccessToken();
                                    String userId = token.getUserId();
                                    String fxUserId = token.getFxUserId();
                                    String userName = token.getUserName();
                                    String uniqueFlag = token.getUniqueFlag();
                                    // Gson writes the token using its SerializedName keys, so
                                    // initUserInfo receives fx_user_id, unique_flag, user_id,
                                    // user_name and access_token.
                                    String tokenStr = new Gson().toJson(token);
                                    instance.initUserInfo(MainActivity.this, tokenStr);
                                }
                            }

                            @Override
                            public void onFailure(Call<Resp<AccessToken.AccountTokenMessageNew>> call, Throwable t) {
                                // runOnUiThread posts the toast to the main thread, so it shows
                                // even when this callback runs on another thread; logout(false)
                                // then undoes the SDK-side login.
                                super.onFailure(call, t);
                                runOnUiThread(() -> Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show());
                                instance.logout(false);
                            }
                        });
                break;
            case CANCEL:
                //正常逻辑 什么都不做
                Toast.makeText(this, "登录取消", Toast.LENGTH_SHORT).show();
                break;
            case FAILURE:
                //正常逻辑 登录失败
                Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each forwarding override calls super first and then passes the same arguments, with this
        // activity, to the controller.
        instance.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        instance.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        instance.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        instance.onNewIntent(this, intent);
    }

    /**
     * Retrofit interface for the token exchange; both calls send form-encoded POST fields named by
     * their Field annotations.
     */
    public interface AccessToken {
        @FormUrlEncoded
        @POST("oauth/token")
        Call<Resp<AccountTokenMessageNew>> accessVerify(
                                                        @Field("xx_game_id") String gameId, @Field("authorize_code") String authorizeCode, @Field("ip") String ip, @Field("ext_info") String extInfo,
                                                        @Field("channel") String channel, @Field("time") String time, @Field("sign") String sign);


        /**
         * This endpoint uses the keys channel_id, timestamp and device_id, matching the key names
         * in the string signed in loginResult.
         */
        @FormUrlEncoded
        @POST("api/v1/user/login/oauth/c")
        Call<Resp<AccountTokenMessageNew>> accessVerifyNew(
                                                           @Field("xx_game_id") String gameId, @Field("authorize_code") String authorizeCode, @Field("ip") String ip, @Field("ext_info") String extInfo,
                                                           @Field("channel_id") String channel, @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("device_id") String device_id);


        /**
         * 新登录参数回调
         */
        class AccountTokenMessageNew implements Serializable {
            /**
             * Gson maps each JSON key in SerializedName to the field below it, so field names can
             * differ from the wire keys.
             */
            @SerializedName("fx_user_id")
            private String fxUserId; // 分销商ID(sdk用户id)
            @SerializedName("unique_flag")
            private String uniqueFlag; // 冗余属性
            @SerializedName("user_id")
            private String userId; // sdk账号id
            @SerializedName("user_name")
            private String userName; // sdk账号昵称
            @SerializedName("access_token")
            private String accessToken; // 不可逆token

            public String getFxUserId() {
                return fxUserId;
            }

            /**
             * Setters return this, so values can be set in one chained expression.
             */
            public AccountTokenMessageNew setFxUserId(String fxUserId) {
                this.fxUserId = fxUserId;
                return this;
            }

            public String getUniqueFlag() {
                return uniqueFlag;
            }

            public AccountTokenMessageNew setUniqueFlag(String uniqueFlag) {
                this.uniqueFlag = uniqueFlag;
                return this;
            }

            public String getUserId() {
                return userId;
            }

            public AccountTokenMessageNew setUserId(String userId) {
                this.userId = userId;
                return this;
            }

            public String getUserName() {
                return userName;
            }

            public AccountTokenMessageNew setUserName(String userName) {
                this.userName = userName;
                return this;
            }

            public String getAccessToken() {
                return accessToken;
            }

            public AccountTokenMessageNew setAccessToken(String accessToken) {
                this.accessToken = accessToken;
                return this;
            }
        }
    }
}
