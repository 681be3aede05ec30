/*
 * Holds the keys and numbers used by SyHTProtectUtil: metadata and shared-preferences keys, token
 * and polling timeouts, SDK result codes, and a shared Gson instance.
 */
package com.torritor.sy.sdk.core.ht;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SyHtConstants {
    public static final String KEY_HT_LOG_DEBUG = "WX_HT_LOG_DEBUG";
    public static final String WX_HT_BUSINESS_ID_REGISTER = "WX_HT_BUSINESS_ID_REGISTER";
    public static final String META_HT_PRODUCT_ID = "WX_HT_PRODUCT_ID";
    public static final String META_ANTI_CHEAT_PRODUCT_ID = "WX_HT_ANTI_CHEAT_PRODUCT_ID";
    public static final String META_ANTI_CHEAT_BUSINESS_ID = "WX_HT_BUSINESS_ID_ANTI_CHEAT";
    public static final String META_FX_CHANNEL_ID = "WX_FX_CHANNEL_ID";
    public static final String META_FX_GAME_ID = "WX_FX_GAME_ID";
    public static final String META_SY_APP_KEY = "SY_APP_KEY";
    public static final String SP_CACHE_HT_INFO_KEY = "cache_ht_info_key";
    public static final int TOKEN_GET_TIMEOUT = 3000;
    /**
     * Time after which getHTProtectToken delivers a null result if none has arrived.
     */
    public static final int TOKEN_DELAY_TIMEOUT = 4000;
    public static final long POLLING_TIME_OUT = 300L;
    public static final long POLLING_INIT_TIME_OUT = 30 * 60L;
    /**
     * initHTProtect treats this code and CODE_ALREADY alike as success; token results with any
     * other code are reported as errors.
     */
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_ALREADY = 400;

    /**
     * With HTML escaping disabled, characters such as <, > and & appear literally in JSON output
     * instead of as unicode escapes.
     */
    public static final Gson GSON_NO_HTML_ESCAPING =
            new GsonBuilder().disableHtmlEscaping().create();

}
