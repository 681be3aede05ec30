/*
 * Tracking events; each constant carries the event name that ReportImpl sends in the click
 * request.
 */
package com.torritor.sy.sdk.core.fun.report;

/**
 * 埋点事件
 */
public enum ReportEnum {
    LOGIN_SUCCESS("login_success"),
    LOGIN_EXIT_THINK_CLICK("login_exit_think_click"),
    LOGIN_EXIT_EXIT_CLICK("login_exit_exit_click");

    private final String event;

    ReportEnum(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
