/*
 * Declares the main Retrofit endpoints for host lists, game and user config, orders, vouchers,
 * activities, float and bubble settings, and notices. Most methods return Call<SyResp<T>>, so the
 * converter parses the reply into the SyResp wrapper with T as its type argument. The
 * Call<ResponseBody> methods hand back the body unparsed, and the caller must close it. Each
 * method only builds a Call: nothing is sent until it is executed or enqueued, and a Call runs
 * once unless cloned. Leading-slash paths resolve from the host root of the base URL.
 */
package com.torritor.sy.sdk.core.http.api;

import com.torritor.sy.sdk.core.http.DebounceRequest;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.ClientPrepareConfigReq;
import com.torritor.sy.sdk.core.http.entity.ClientPrepareConfigResp;
import com.torritor.sy.sdk.core.http.entity.ClientUrlGroup;
import com.torritor.sy.sdk.core.http.entity.ExitNoticeMessage;
import com.torritor.sy.sdk.core.http.entity.OrderResultMessage;
import com.torritor.sy.sdk.core.http.entity.RPRule;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.http.entity.SdkConfigReq;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowReq;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;
import com.torritor.sy.sdk.core.http.entity.SyAntiAddictionReq;
import com.torritor.sy.sdk.core.http.entity.SyAntiAddictionResp;
import com.torritor.sy.sdk.core.http.entity.SyAntiCheatReq;
import com.torritor.sy.sdk.core.http.entity.SyAntiCheatResp;
import com.torritor.sy.sdk.core.http.entity.SyBoxGetAuthCodeReq;
import com.torritor.sy.sdk.core.http.entity.SyBoxGetAuthCodeResp;
import com.torritor.sy.sdk.core.http.entity.SyBubbleConfigReq;
import com.torritor.sy.sdk.core.http.entity.SyBubbleConfigResp;
import com.torritor.sy.sdk.core.http.entity.SyCheckFirstLoginReq;
import com.torritor.sy.sdk.core.http.entity.SyCheckFirstLoginResp;
import com.torritor.sy.sdk.core.http.entity.SyClickMessageReq;
import com.torritor.sy.sdk.core.http.entity.SyClientUrlConfigReq;
import com.torritor.sy.sdk.core.http.entity.SyExitNoticeReq;
import com.torritor.sy.sdk.core.http.entity.SyFeedBackReq;
import com.torritor.sy.sdk.core.http.entity.SyFloatInfoReq;
import com.torritor.sy.sdk.core.http.entity.SyFloatInfoResp;
import com.torritor.sy.sdk.core.http.entity.SyFloatRemindResp;
import com.torritor.sy.sdk.core.http.entity.SyGameIconShowReq;
import com.torritor.sy.sdk.core.http.entity.SyGameIconShowResp;
import com.torritor.sy.sdk.core.http.entity.SyHostsReq;
import com.torritor.sy.sdk.core.http.entity.SyOrderCheckReq;
import com.torritor.sy.sdk.core.http.entity.SyPacketRuleReq;
import com.torritor.sy.sdk.core.http.entity.SyRedPacketThresholdReq;
import com.torritor.sy.sdk.core.http.entity.SyReportActivityShowReq;
import com.torritor.sy.sdk.core.http.entity.SySuitAgeReq;
import com.torritor.sy.sdk.core.http.entity.SySuitAgeResp;
import com.torritor.sy.sdk.core.http.entity.SyThirdLoginReq;
import com.torritor.sy.sdk.core.http.entity.SyUpdateReportReq;
import com.torritor.sy.sdk.core.http.entity.SyUserCheckReq;
import com.torritor.sy.sdk.core.http.entity.SyVoucherShowListReq;
import com.torritor.sy.sdk.core.http.entity.ThirdLoginMessage;
import com.torritor.sy.sdk.core.http.entity.UserStatusMessage;
import com.torritor.sy.sdk.core.http.entity.VoucherMessage;
import com.torritor.sy.sdk.core.http.entity.WeChatEnterpriseConfigResp;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * getSyHostList and submitFeedBack use SyResp with no type argument, so no payload type reaches
 * the converter for them. checkThirdSDK puts appKey into the URL path, where Retrofit encodes it
 * and rejects a null value with IllegalArgumentException. It also adds the fixed header
 * encrypt-version: v1 to that one request.
 */
public interface SyApi {
    /**
     * 获取域名列表
     */
    @POST("/game/get-hosts")
    Call<SyResp> getSyHostList(@Body SyHostsReq req);

    /**
     * 查询游戏SDK配置
     */
    @Headers({"encrypt-version: v1"})
    @POST("/game/info/status/{appKey}")
    Call<SyResp<SdkConfig>> checkThirdSDK(@Path("appKey") String appKey, @Body SdkConfigReq ysdkConfigReq);


    /**
     * 查询用户状态
     */
    @POST("/user/info/status")
    Call<SyResp<UserStatusMessage>> userCheck(@Body SyUserCheckReq req);


    /*是否防沉迷*/
    @POST("/user/anti-addiction/beat")
    Call<SyResp<SyAntiAddictionResp>> checkAnti(@Body SyAntiAddictionReq req);


    /**
     * The reply's data is decoded as a single OrderResultMessage, while checkVoucher below decodes
     * a List of VoucherMessage from a similar pay path.
     */
    @POST("/pay/order/show")
    Call<SyResp<OrderResultMessage>> checkOrder(@Body SyOrderCheckReq msg);

    /**
     * Marked deprecated, so callers still compile but get a warning. The reply's data is decoded
     * as a List of RPRule, and Gson turns an empty JSON array into an empty list.
     */
    @Deprecated
    @POST("/sdkPackets/rule")
    Call<SyResp<List<RPRule>>> redPacketRule(@Body SyPacketRuleReq msg);

    /**
     * Also deprecated. It returns the raw ResponseBody, so no SyResp parsing happens and the
     * caller must close the body.
     */
    @Deprecated
    @POST("/sdkPackets/thresholdReport")
    Call<ResponseBody> thresholdReport(@Body SyRedPacketThresholdReq msg);

    /**
     * Carries the same DebounceRequest durationMs of 1000 as getGameIconShow and LogApi.active. An
     * annotation does nothing by itself, so any effect comes from code that reads it off the
     * called method.
     */
    @DebounceRequest(durationMs = 1000L)
    @POST("/feedback/record")
    Call<SyResp> submitFeedBack(@Body SyFeedBackReq req);

    /**
     * Posts the third-party login request and decodes the reply's data as ThirdLoginMessage inside
     * the SyResp wrapper.
     */
    @POST("/third-service/sdk-login-mapper")
    Call<SyResp<ThirdLoginMessage>> thirdLogin(@Body SyThirdLoginReq req);

    /**
     * activityShow fetches display data as a typed SyResp, while reportActivityShow below posts to
     * the event-track extra path and returns the raw body. Reporting a show is therefore a
     * separate request.
     */
    @POST("/activity/show")
    Call<SyResp<SyActivityShowResp>> activityShow(@Body SyActivityShowReq req);

    /**
     * Unparsed reply: the caller gets the ResponseBody and must close it even if the content is
     * ignored.
     */
    @POST("/noncore/event-track/extra")
    Call<ResponseBody> reportActivityShow(@Body SyReportActivityShowReq req);

    /**
     * Unlike reportActivityShow, this event-track post parses the reply into a SyResp whose data
     * is a String.
     */
    @POST("/noncore/event-track")
    Call<SyResp<String>> clickSubmit(@Body SyClickMessageReq req);

    /**
     * 游戏内 角色报备
     */
    @POST("/data/role/level-up")
    Call<SyResp<List<String>>> roleMessageReport(@Body SyUpdateReportReq req);

    /**
     * 查询悬浮框配置信息
     */
    @POST("/sdkPackets/v2/float-info")
    Call<SyResp<SyFloatInfoResp>> getFloatInfo(@Body SyFloatInfoReq req);

    /**
     * 泡泡配置
     */
    @POST("/game/sdk-float/bubble")
    Call<SyResp<SyBubbleConfigResp>> getBubbleConfig(@Body SyBubbleConfigReq req);

    /*
     * BOX获取授权码
     */
    @POST("/user/authorize-code")
    Call<SyResp<SyBoxGetAuthCodeResp>> boxGetAuthCode(@Body SyBoxGetAuthCodeReq msg);

    /**
     * 查看优惠卷是否存在
     */
    @POST("/pay/voucher/show/list")
    Call<SyResp<List<VoucherMessage>>> checkVoucher(@Body SyVoucherShowListReq msg);

    /**
     * 游戏图标显示
     */
    @DebounceRequest(durationMs = 1000L)
    @POST("/game/icon/show")
    Call<SyResp<SyGameIconShowResp>> getGameIconShow(@Body SyGameIconShowReq req);

    /**
     * Returns the URL set described by ClientUrlGroup. Each URL is matched to the reply by its
     * SerializedName key, so any key the reply leaves out gives null from that getter.
     */
    @POST("/game/info/game-client-url")
    Call<SyResp<ClientUrlGroup>> gameClientUrl(@Body SyClientUrlConfigReq req);

    @GET("/game/sdk-float/remind")
    Call<SyResp<SyFloatRemindResp>> floatRemind(@Query("appkey") String appkey);

    /**
     * Posts SySuitAgeReq and decodes SySuitAgeResp. This sits on the /game/info path beside the
     * client URL and status endpoints, not under /user.
     */
    @POST("/game/info/suit-age")
    Call<SyResp<SySuitAgeResp>> getSuitAge(@Body SySuitAgeReq req);

    /**
     * 退出提醒
     */
    @POST("/game/notice/exit")
    Call<SyResp<ExitNoticeMessage>> exitNotice(@Body SyExitNoticeReq req);

    /**
     * 检查是否是appKey的首次登录
     * */
    @POST("/sdk-report/user-appkey-first-login")
    Call<SyResp<SyCheckFirstLoginResp>> checkAppKeyFirstLogin(@Body SyCheckFirstLoginReq req);


    /**
     * 查询反作弊开关及相关埋点配置信息
     */
    @POST("/game/r-c/pop/detail")
    Call<SyResp<SyAntiCheatResp>> checkAntiCheat(@Body SyAntiCheatReq msg);


    /**
     * 查询微信企业充值额度
     * */
    @GET("/order/user/timely/sum-money")
    Call<SyResp<Double>> wechatEnterpriseChargeSum(@Query("userId") String userId, @Query("sign") String sign);

    /**
     * 查询微信企业的配置信息
     * */
    @GET("/activity/wechat-enterprise-drainage/detail")
    Call<SyResp<WeChatEnterpriseConfigResp>> wechatEnterpriseSDKConfig(@Query("appkey") String appKey,
                                                                       @Query("user_id") String userId,
                                                                       @Query("sign") String sign);

    /**
     * 客户端预置配置（网页活动入口）
     */
    @POST("/game/client/prepare-config")
    Call<SyResp<ClientPrepareConfigResp>> clientPrepareConfig(@Body ClientPrepareConfigReq req);
}
