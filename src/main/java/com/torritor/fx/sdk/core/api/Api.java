/*
 * Retrofit interface for the publishing server, with one form-encoded POST and two factories.
 * create uses AppUtil's default Retrofit, and createWithTimeout uses a client with 3-second
 * connect and read timeouts. Each call returns a Call that the caller must enqueue or execute.
 */
package com.torritor.fx.sdk.core.api;

import com.torritor.fx.sdk.core.utils.AppUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 发行服务端接口
 */
public interface Api {

    /**
     * Each argument is sent as a form field of the given name, and the result is typed as Resp
     * wrapping AccessVersionResp.
     */
    @FormUrlEncoded
    @POST("api/v1/sdk/access-version")
    Call<Resp<AccessVersionResp>> accessVersion(@Field("xx_game_id") String gameId, @Field("ip") String ip,
                                                @Field("timestamp") String timestamp, @Field("sign") String sign,
                                                @Field("os") String os);

    static Api create(String host) {
        return AppUtil.makeRetrofit(host).create(Api.class);
    }

    /**
     * 短超时，用于在多个域名间快速重试
     */
    static Api createWithTimeout(String host) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .build();
        return AppUtil.makeRetrofit(host, client).create(Api.class);
    }
}
