/*
 * Gson-mapped client configuration holding a refresh interval in seconds and a list of features.
 * Each feature pairs an event name with a page address and a type that decides where the page
 * opens.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 客户端预置配置：刷新间隔与各网页事件的入口
 */
public class ClientPrepareConfigResp {
    /**
     * Zero when the JSON omits refresh_second, because the int field keeps its default.
     */
    @SerializedName("refresh_second")
    private int refreshSecond;
    @SerializedName("features")
    private List<Feature> features;

    public int getRefreshSecond() {
        return refreshSecond;
    }

    /**
     * Null when the features key is absent from the JSON.
     */
    public List<Feature> getFeatures() {
        return features;
    }

    public static class Feature {
        @SerializedName("event")
        private String event;
        /**
         * 页面地址
         */
        @SerializedName("value")
        private String value;
        /**
         * 2、3 为外部链接，其余在网页容器中打开
         */
        @SerializedName("type")
        private int type;

        public String getEvent() {
            return event;
        }

        public String getValue() {
            return value;
        }

        public int getType() {
            return type;
        }
    }
}
