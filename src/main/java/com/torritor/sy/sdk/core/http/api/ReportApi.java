/*
 * Single Retrofit endpoint that posts a string map of event fields and returns the reply as an
 * unparsed ResponseBody, which the caller must close.
 */
package com.torritor.sy.sdk.core.http.api;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReportApi {
    @POST("/game-behavior/event/v2")
    Call<ResponseBody> reportBehaviorEvent(@Body HashMap<String, String> data);
}
