/*
 * Request body carrying only the app key, written to JSON under appkey. The setter returns this so
 * calls can be chained.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SdkConfigReq {
    @SerializedName("appkey")
    private String appKey;

    public String getAppKey() {
        return appKey;
    }

    public SdkConfigReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }
}
