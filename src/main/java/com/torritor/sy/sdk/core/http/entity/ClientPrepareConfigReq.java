/*
 * Request body for clientPrepareConfig, built by chaining setters since each returns this. Fields
 * have no SerializedName, so they are sent under their own snake_case names. appkey and user_id
 * are primitive ints, so if never set they stay 0 rather than being absent.
 */
package com.torritor.sy.sdk.core.http.entity;

public class ClientPrepareConfigReq {
    private int appkey;
    private int user_id;
    private String role_id;

    public int getAppkey() {
        return appkey;
    }

    public ClientPrepareConfigReq setAppkey(int appkey) {
        this.appkey = appkey;
        return this;
    }

    public int getUser_id() {
        return user_id;
    }

    public ClientPrepareConfigReq setUser_id(int user_id) {
        this.user_id = user_id;
        return this;
    }

    public String getRole_id() {
        return role_id;
    }

    public ClientPrepareConfigReq setRole_id(String role_id) {
        this.role_id = role_id;
        return this;
    }
}
