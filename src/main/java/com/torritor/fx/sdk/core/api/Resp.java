/*
 * Gson-mapped server envelope: ret, msg and content are filled from the JSON fields of the same
 * names. It has getters only, so instances come from deserialization.
 */
package com.torritor.fx.sdk.core.api;

import com.google.gson.annotations.SerializedName;

/**
 * 发行服务端统一返回：ret 为 1 表示成功
 */
public class Resp<T> {
    @SerializedName("ret")
    private int ret;
    @SerializedName("msg")
    private String msg;
    @SerializedName("content")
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
