/*
 * Carries the page's is_show_float value; it is an Integer, so it is null when the key is missing.
 */
package com.torritor.sy.sdk.core.web.login;

import com.google.gson.annotations.SerializedName;

/**
 * 网页通知的悬浮球显示配置
 */
public class SyShowFloatConfigWebResp {
    @SerializedName("is_show_float")
    private Integer isShowFloat;

    public Integer getIsShowFloat() {
        return isShowFloat;
    }
}
