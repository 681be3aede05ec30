/*
 * Contract for sending tracking events and for keeping the last reported role, which callers set,
 * read and clear.
 */
package com.torritor.sy.sdk.core.fun.report;

import android.content.Context;

import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.fun.SyEventCallback;

import java.util.Map;

/**
 * 埋点与角色信息
 */
public interface ReportEvent extends SyEventCallback {

    /**
     * 埋点上报（/noncore/event-track）
     */
    void gameEvent(Context context, ReportEnum event, Map<String, Object> params);

    /**
     * 最近一次上报的角色
     */
    RoleMessage getRoleMessage();

    void setRoleMessage(RoleMessage roleMessage);

    void clearRoleMessage();
}
