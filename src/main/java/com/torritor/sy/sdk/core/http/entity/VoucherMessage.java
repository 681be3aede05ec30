/*
 * Gson reads the voucher fields, and no getter exposes them. amount uses BigDecimal to keep the
 * exact decimal value from the JSON.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * 代金券：原样转交网页（transferVoucherData）
 */
public class VoucherMessage {
    @SerializedName("voucher_id")
    private String voucherId;
    @SerializedName("name")
    private String name;
    @SerializedName("amount")
    private BigDecimal amount;
    @SerializedName("expire_time")
    private Long expireTime;
}
