/*
 * Plugs the wx SDK factory into BaseSyPlatform and adds Fx-side steps around it. initApplication
 * attaches the application before the base setup, and init repeats that setup through
 * ensureApplication when no Application class has done it. setLogoutCallback clears FxUserBean
 * before the game hears of a logout. getPlatformDebugConfig adapts the sy SDK's environment list
 * to the Fx DebugConfig type.
 */
package com.torritor.fx.sdk.wx;

import android.app.Activity;
import android.app.Application;

import com.torritor.fx.platform.sy.base.BaseSyPlatform;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxUserBean;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.wx.WxSDKFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩心平台：发行接口接到 wx 版 sy SDK
 */
public class WxPlatform extends BaseSyPlatform {

    @Override
    protected SdkFactory makeInstance() {
        return new WxSDKFactory();
    }

    @Override
    public void initApplication(Application application) {
        // Storing the application first lets ensureApplication find it; when this is reached from
        // ensureApplication, attach runs a second time with the same application.
        initApplicationAttach(application, application);
        super.initApplication(application);
    }

    /**
     * 没有 Application 类接入时，在这里补做 Application 初始化
     */
    @Override
    public void init(Activity activity, FxInitConfig fxInitConfig, InitCallback initCallback) {
        // Completes the application setup before the base init runs.
        ensureApplication(activity);
        super.init(activity, fxInitConfig, initCallback);
    }

    /**
     * SDK 发起的登出（如网页中退出登录）也清除发行层的登录状态
     */
    @Override
    public void setLogoutCallback(LogoutCallback logoutListener) {
        // The wrapper clears the user first, so FxUserBean is already empty when the game's
        // listener runs.
        super.setLogoutCallback(() -> {
            FxUserBean.getInstance().clearUser();
            logoutListener.logout();
        });
    }

    @Override
    public DebugConfig getPlatformDebugConfig() {
        // The sy config is read once, when this method is called, so SyGlobalUtils must already
        // hold a factory. The adapter copies entries into new Config objects on every call and
        // passes setConfig straight through.
        com.torritor.sy.sdk.core.listener.DebugConfig config = SyGlobalUtils.syUtil().debugConfig();
        return new DebugConfig() {
            @Override
            public List<Config> getDebugConfigSet() {
                List<Config> list = new ArrayList<>();
                for (com.torritor.sy.sdk.core.listener.DebugConfig.Config item : config.getDebugConfigSet()) {
                    list.add(new Config(item.getConfig(), item.getName()));
                }
                return list;
            }

            @Override
            public Config getConfig() {
                com.torritor.sy.sdk.core.listener.DebugConfig.Config item = config.getConfig();
                return new Config(item.getConfig(), item.getName());
            }

            @Override
            public void setConfig(String value) {
                config.setConfig(value);
            }
        };
    }
}
