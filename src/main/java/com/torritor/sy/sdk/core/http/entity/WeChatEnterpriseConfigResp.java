/*
 * Guide configuration whose status flags each read as true only when they equal 1. It keeps
 * separate raw JSON rules for login and for pay.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.torritor.sy.sdk.core.entity.SDKConfigType;

/**
 * 企业微信引导配置
 */
public class WeChatEnterpriseConfigResp {
    @SerializedName("status")
    private Integer status;
    @SerializedName("login_show")
    private Integer loginShow;
    @SerializedName("new_user_only")
    private Integer newUserOnly;
    /**
     * Kept as a JsonElement so that the shape of the rule is left to the code that reads it.
     */
    @SerializedName("login_rule")
    private JsonElement loginRule;
    @SerializedName("pay_rule")
    private JsonElement payRule;

    public boolean isOpen() {
        return Integer.valueOf(1).equals(status);
    }

    public boolean isLoginShow() {
        return Integer.valueOf(1).equals(loginShow);
    }

    public boolean isNewUserOnly() {
        return Integer.valueOf(1).equals(newUserOnly);
    }

    /**
     * PAY selects payRule, and any other value, including null, falls back to loginRule.
     */
    public JsonElement getRule(SDKConfigType type) {
        return type == SDKConfigType.PAY ? payRule : loginRule;
    }
}
