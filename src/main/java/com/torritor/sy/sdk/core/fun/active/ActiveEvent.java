package com.torritor.sy.sdk.core.fun.active;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;

import java.util.List;

/**
 * 活动闪屏
 */
public interface ActiveEvent extends SyEventCallback {

    /**
     * 登录后（12）与订单支付后（13）请求活动闪屏规则（/activity/show）并展示
     */
    void requestActivityShow(int flashType);

    /**
     * 等待角色在线时长达到规则要求后重新请求规则
     */
    void checkOnLineTime(SyActivityShowResp resp);

    /**
     * 当前展示的闪屏 id
     */
    List<String> getShowFlashIds();

    /**
     * 网页上报已展示的闪屏 id
     */
    void setAlreadyShowFlashId(String flashIds);
}
