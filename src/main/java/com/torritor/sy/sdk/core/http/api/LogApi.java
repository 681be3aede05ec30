/*
 * Declares Retrofit endpoints that post report data. Each method only builds a Call, and nothing
 * is sent until that Call is executed or enqueued. The reply comes back as a raw ResponseBody that
 * is not parsed, so the caller must close it. Paths start with a slash, so Retrofit resolves them
 * from the host root of the base URL.
 */
package com.torritor.sy.sdk.core.http.api;

import com.torritor.sy.sdk.core.http.DebounceRequest;
import com.torritor.sy.sdk.core.http.entity.SyActiveReq;
import com.torritor.sy.sdk.core.http.entity.SyExceptionReq;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LogApi {

    /**
     * 上报进入游戏
     */
    @POST("/data/enter-game")
    Call<ResponseBody> reportEnterGame(@Body HashMap<String, String> data);

    /**
     * These page and role reports take an untyped string map, so its keys become the body's field
     * names unchecked; reportEnterGame and reportDataGameEvent instead require a HashMap
     * specifically.
     */
    @POST("/data/role-create-succeed")
    Call<ResponseBody> reportRoleCreateSuccess(@Body Map<String, String> content);


    @POST("/data/role-create-page")
    Call<ResponseBody> reportRoleCreatePage(@Body Map<String, String> content);

    @POST("/data/server-page")
    Call<ResponseBody> reportServerPage(@Body Map<String, String> content);

    /**
     * 上报异常
     */
    @POST("/data/exception")
    Call<ResponseBody> throwErr(@Body SyExceptionReq exception);


    /**
     * 上报教程完成
     */
    @POST("/data/tutorial-finish")
    Call<ResponseBody> reportTutorialFinish(@Body SyActiveReq activeReq);

    /**
     * 激活-attribute
     */
    @DebounceRequest(durationMs = 1000L)
    @POST("/data/attribute")
    Call<ResponseBody> active(@Body SyActiveReq activeReq);


    /**
     * 上报游戏事件
     */
    @POST("/data/game-event")
    Call<ResponseBody> reportDataGameEvent(@Body HashMap<String, String> data);
}
