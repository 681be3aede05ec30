/*
 * Holds the one content string Gson reads from the exit notice; it is null when the key is
 * missing.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 退出弹窗上显示的提醒
 */
public class ExitNoticeMessage {
    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }
}
