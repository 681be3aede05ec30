/*
 * Keeps the game's account callbacks in plain fields: a later setter replaces the earlier one, and
 * null silences it. Login results from the login page are mapped to LoginCallback codes, and a
 * success also starts the login splash request. Logout cancels splash work, clears user info, then
 * notifies. switchAccount chains logout, the change-account flag, a fresh login page and the
 * switch callback. checkAnti relies on saveAntiUrl having been called, since the URL is held only
 * in memory.
 */
package com.torritor.sy.sdk.core.fun.auth;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.active.flash.rule.FlashRuleProcessor;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SyAntiAddictionReq;
import com.torritor.sy.sdk.core.http.entity.SyAntiAddictionResp;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.listener.SwitchAccountCallback;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;

/**
 * 账号模块：持有游戏注册的登录、注册、登出、切换账号回调
 */
public class AuthImpl implements AuthEvent {
    private static final String TAG = "sy-auth";
    /**
     * 登录场景的活动闪屏
     */
    private static final int FLASH_TYPE_LOGIN = 12;

    private final UtilFactory utilFactory;
    private LoginCallback loginCallback;
    private RegisterCallback registerCallback;
    private LogoutCallback logoutCallback;
    private SwitchAccountCallback switchAccountCallback;
    /**
     * volatile because saveAntiUrl writes it and the network callback may read it on another
     * thread.
     */
    private volatile String antiUrl;

    public AuthImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void setLoginCallback(LoginCallback callback) {
        this.loginCallback = callback;
    }

    @Override
    public void setRegisterCallBack(RegisterCallback callback) {
        this.registerCallback = callback;
    }

    @Override
    public void setLogoutCallback(LogoutCallback callback) {
        this.logoutCallback = callback;
    }

    @Override
    public void setSwitchAccountCallback(SwitchAccountCallback callback) {
        this.switchAccountCallback = callback;
    }

    @Override
    public void privateLogin(LoginActivityBean bean) {
        // Records when login was started, before the page opens.
        utilFactory.config().setEventTime(System.currentTimeMillis());
        Activity activity = utilFactory.activity().getCurrentValidActivity();
        // With no valid activity the Application context is used to start the login page.
        Context context = activity != null ? activity : utilFactory.application();
        LoginRegisterActivity.start(context, bean);
    }

    @Override
    public void loginResult(int code, LoginActivityBean bean) {
        String message = bean == null ? null : bean.getMessage();
        Log.i(TAG, "loginResult: " + code + " " + message);
        // Without a login callback the result is only logged, and a success also skips the splash
        // request.
        if (loginCallback == null) {
            return;
        }
        switch (code) {
            case LoginRegisterActivity.LOGIN_SUCCESS:
                SyUserInfo userInfo = bean.getSyUserInfo();
                loginCallback.loginResult(LoginCallback.Code.SUCCESS, userInfo, message, false);
                // The game hears about the success first; only success triggers the login splash.
                SyGlobalUtils.event().requestActivityShow(FLASH_TYPE_LOGIN);
                break;
            case LoginRegisterActivity.LOGIN_CANCEL:
                loginCallback.loginResult(LoginCallback.Code.CANCEL, null, message, false);
                break;
            // LOGIN_FAILURE and any unknown code both map to FAILURE.
            default:
                loginCallback.loginResult(LoginCallback.Code.FAILURE, null, message, false);
                break;
        }
    }

    @Override
    public void registerAccount(String userId, String userName) {
        Log.i(TAG, "registerAccount: " + userId);
        if (registerCallback != null) {
            registerCallback.registerSuccess(userId, userName);
        }
    }

    @Override
    public void logout(boolean isForce, boolean switchState) {
        Log.i(TAG, "logout");
        // Splash work stops before the user info it reads is cleared.
        FlashRuleProcessor.getInstance().cancel();
        utilFactory.config().clearUserInfo();
        if (logoutCallback != null) {
            logoutCallback.logout();
        }
    }

    @Override
    public void switchAccount(Activity activity) {
        // Logging out first makes the logout callback fire before the new login page opens.
        // switchAccountYes fires right after the page opens, not after a new login.
        logout(false, true);
        utilFactory.config().setChangeAccount(true);
        privateLogin(new LoginActivityBean());
        if (switchAccountCallback != null) {
            switchAccountCallback.switchAccountYes();
        }
    }

    /**
     * 心跳返回需要实名认证时，打开登录时下发的实名认证页
     */
    @Override
    public void checkAnti() {
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        if (userInfo == null) {
            return;
        }
        SyAntiAddictionReq req = new SyAntiAddictionReq()
                .setAppKey(utilFactory.base().appKey())
                .setUserId(userInfo.getUserId())
                .setAccessToken(userInfo.getAccessToken());
        utilFactory.http().sy().checkAnti(req).enqueue(new EntityCallback<SyResp<SyAntiAddictionResp>>() {
            @Override
            public void onResponse(SyResp<SyAntiAddictionResp> body) {
                SyAntiAddictionResp resp = body.getContent();
                Log.i(TAG, "checkAnti: " + body.getRet());
                // A real-name page opens only when ret is 1, content exists, real-name is required
                // and a URL was saved; otherwise the reply is ignored.
                if (body.getRet() == 1 && resp != null && resp.isNeedRealName() && antiUrl != null) {
                    utilFactory.activity().intentLoadUrl(antiUrl);
                }
            }
        });
    }

    @Override
    public void saveAntiUrl(String antiUrl) {
        this.antiUrl = antiUrl;
    }
}
