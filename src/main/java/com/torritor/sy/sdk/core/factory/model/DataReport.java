/*
 * Common contract for sending activation, game behaviour and role data. Both the SDK and its
 * plugins implement it, so reports can go to each receiver through the same calls.
 */
package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;

import java.util.HashMap;

/**
 * 数据上报，SDK 与插件（CPS、应用市场）各自实现
 */
public interface DataReport {

    /**
     * 权限检查完成后的激活上报
     */
    void activeForPermCheck(Activity activity);

    void reportGameBehaviorEvent(HashMap<String, Object> eventMap);

    void reportedData(Report type, RoleMessage data);
}
