/*
 * isVip is true only when is_vip is 1; null, 0 or any other number gives false.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 用户状态：is_vip 为 1 表示 VIP
 */
public class UserStatusMessage {
    @SerializedName("is_vip")
    private Integer isVip;

    public boolean isVip() {
        return Integer.valueOf(1).equals(isVip);
    }
}
