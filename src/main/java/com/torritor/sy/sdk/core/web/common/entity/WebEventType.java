/*
 * Gives each preset web page event a typed constant, so any lookup by event name resolves to one
 * of three fixed values.
 */
package com.torritor.sy.sdk.core.web.common.entity;

/**
 * 客户端预置配置中的网页事件，名称与服务端下发的 event 一致
 */
public enum WebEventType {
    CUSTOMER_SERVICE,
    GIFT_CENTER,
    WELFARE_ACTIVITY
}
