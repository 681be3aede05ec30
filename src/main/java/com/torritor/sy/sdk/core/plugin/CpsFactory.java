/*
 * Declares the CPS attribution plugin contract. Lifecycle callbacks and data reports come from the
 * inherited interfaces, and the methods here take the activation, register and login events.
 */
package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;

import com.torritor.sy.sdk.core.factory.ActivityLifecycle;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.plugin.cps.CpsLoginSuccess;
import com.torritor.sy.sdk.core.plugin.cps.CpsRegisterSuccess;

/**
 * CPS（投放归因）插件
 */
public interface CpsFactory extends ActivityLifecycle, DataReport {

    void initApplication(Application application);

    void init(Activity activity);

    /**
     * 激活上报
     */
    void active(Activity activity, UtilFactory utilFactory);

    void registerSuccess(CpsRegisterSuccess registerSuccess);

    void loginSuccess(CpsLoginSuccess loginSuccess);

    /**
     * 补发上次未完成的上报
     */
    void patchOrder();
}
