/*
 * Heartbeat reply reduced to a single flag.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 防沉迷心跳的返回
 */
public class SyAntiAddictionResp {
    /**
     * 1 表示未实名，需要实名认证
     */
    @SerializedName("need_real_name")
    private Integer needRealName;

    /**
     * Comparing Integer.valueOf(1) against the field makes null, 0 or any other value false, and a
     * null is never unboxed.
     */
    public boolean isNeedRealName() {
        return Integer.valueOf(1).equals(needRealName);
    }
}
