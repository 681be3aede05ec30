/*
 * Order status payload. isPaid compares the literal paid against state, so a null or missing state
 * yields false.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 订单状态：state 为 paid 表示已支付
 */
public class OrderResultMessage {
    @SerializedName("state")
    private String state;

    public boolean isPaid() {
        return "paid".equals(state);
    }
}
