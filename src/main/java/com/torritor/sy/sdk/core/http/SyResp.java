/*
 * Generic response envelope that Gson fills with a status code, a message and a payload of type T.
 */
package com.torritor.sy.sdk.core.http;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端统一返回：ret 为 1 表示成功，数据在 data 字段
 */
public class SyResp<T> {
    @SerializedName("ret")
    private int ret;
    @SerializedName("msg")
    private String msg;
    /**
     * The payload is read from the JSON key data but is exposed through getContent.
     */
    @SerializedName("data")
    private T content;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getContent() {
        return content;
    }
}
