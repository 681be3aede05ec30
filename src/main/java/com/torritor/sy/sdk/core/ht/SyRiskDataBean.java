/*
 * Write-only data object for anti-cheat risk data. Callers fill it through setters, and Gson turns
 * it into JSON using the SerializedName keys, with the scene fields nested under sceneData.
 */
package com.torritor.sy.sdk.core.ht;

import com.google.gson.annotations.SerializedName;

/**
 * 反作弊风险数据（risk_data）
 */
public class SyRiskDataBean {
    @SerializedName("riskType")
    private String riskType;
    @SerializedName("eventType")
    private String eventType;
    @SerializedName("token")
    private String token;
    /**
     * clientCode is an int, so an unset value is written as 0, while unset strings are null and
     * Gson leaves them out by default.
     */
    @SerializedName("clientCode")
    private int clientCode;
    @SerializedName("account")
    private String account;
    @SerializedName("roleId")
    private String roleId;
    @SerializedName("nickname")
    private String nickname;
    /**
     * The Java name differs from the JSON key; the annotation keeps the key as sceneData.
     */
    @SerializedName("sceneData")
    private SceneDataDTO sceneDataDTO;

    public void setRiskType(String riskType) {
        this.riskType = riskType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setClientCode(int clientCode) {
        this.clientCode = clientCode;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSceneDataDTO(SceneDataDTO sceneDataDTO) {
        this.sceneDataDTO = sceneDataDTO;
    }

    public static class SceneDataDTO {
        @SerializedName("gameVersion")
        private String gameVersion;
        @SerializedName("serverId")
        private String serverId;
        @SerializedName("serverName")
        private String serverName;
        /**
         * gameJson is a String, so any JSON put here is written as an escaped string value, not as
         * a nested object.
         */
        @SerializedName("gameJson")
        private String gameJson;

        public void setGameVersion(String gameVersion) {
            this.gameVersion = gameVersion;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public void setGameJson(String gameJson) {
            this.gameJson = gameJson;
        }
    }
}
