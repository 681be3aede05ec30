/*
 * Sends tracking events to the server and keeps the current role in a volatile field that set, get
 * and clear share.
 */
package com.torritor.sy.sdk.core.fun.report;

import android.content.Context;
import android.util.Log;

import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SyClickMessageReq;

import java.util.Map;

/**
 * 埋点模块：记录当前角色，上报登录页等的点击事件
 */
public class ReportImpl implements ReportEvent {
    private static final String TAG = "sy-report";

    private final UtilFactory utilFactory;
    private volatile RoleMessage roleMessage;

    public ReportImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void gameEvent(Context context, ReportEnum event, Map<String, Object> params) {
        // The request carries the app key, user id, event name, params as JSON (null params send
        // null) and the time in whole seconds, e.g. 12345 ms becomes 12.
        SyClickMessageReq req = new SyClickMessageReq()
                .setAppKey(utilFactory.base().appKey())
                .setUserId(utilFactory.config().getUserId())
                .setEvent(event.getEvent())
                .setEventData(params == null ? null : utilFactory.gson().toJson(params))
                .setTime(System.currentTimeMillis() / 1000);
        utilFactory.http().sy().clickSubmit(req).enqueue(new EntityCallback<SyResp<String>>() {
            @Override
            public void onResponse(SyResp<String> body) {
                // The reply is only logged; network errors and empty bodies go to
                // EntityCallback.onFailure, which logs them.
                Log.d(TAG, "gameEvent " + event + ": " + body.getRet());
            }
        });
    }

    @Override
    public RoleMessage getRoleMessage() {
        return roleMessage;
    }

    @Override
    public void setRoleMessage(RoleMessage roleMessage) {
        this.roleMessage = roleMessage;
    }

    @Override
    public void clearRoleMessage() {
        roleMessage = null;
    }
}
