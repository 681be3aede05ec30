package com.torritor.sy.sdk.yw;

import java.util.HashMap;
import java.util.Map;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String SDK_VERSION = "4.6.21";
  public static final String MAVEN_AAR_VERSION = "3.3.10_appmarket-1";
  public static final String BUILD_TYPE = "release";
  public static final String DEFAULT_CONFIG = "configRelease";
  public static final String LIBRARY_PACKAGE_NAME = "com.torritor.sy.sdk.yw";

  /**
   * Debug Host调试配置，release包中为空。
   */
  public static final Map<String, Map<String, String>> DEBUG_HOST_CONFIG_MAP = new HashMap<>();

  /**
   * 默认的线上配置host。
   */
  @SuppressWarnings("serial")
  public static final Map<String, String> HOST_CONFIG = new HashMap<String, String>() {
    {
      //名称
      put("CONFIG_NAME", "示例二线上");
      put("sort", "3");
      //调用接口
      put("SY_HOST_URLS", "https://h5.service-five.example/,https://h5.service-six.example/,https://h5.service-seven.example/");

      //H5链接端口
      put("SY_SERVER", "https://h5.service-five.example/");
      //气泡下发
      put("AD_PATCH_SERVER", "https://ad.service-four.example/");
      //广告下发
      put("AD_SERVER", "https://apithird.service-five.example/");
      //云游
      put("CLOUD_APP_SERVER", "https://platform-cloud.service-four.example/");
      //推送回调接口
      put("LOG_SERVER", "https://h5.service-five.example/");
      //日志上报
      put("SY_BEHAVIOR_SERVER", "https://behavior.service-five.example/");
      //热修后台
      put("SY_HOTFIX_SERVER", "https://platform-cloud.service-four.example/");
      put("SY_IPV6_SERVER", "https://h5-v6.service-four.example/");

      //其他接口
      put("WEB_SERVER", "https://hs.service-five.example/");
    }
  };

  /**
   * 运营service的默认url后缀
   */
  @SuppressWarnings("serial")
  public static final Map<String, String> DEFAULT_URL_SUFFIX = new HashMap<String, String>() {
    {
      put("ANTI_ADDICTION", "/h5sdk/client/antiIndulged");
      put("CUSTOMER", "/h5sdk/suspend");
      put("FLOAT_BALL_FUN", "/h5sdk/floatWindow");
      put("GIFT", "/h5sdk/apiYellowLogin/arrived");
      put("LOGIN", "/h5sdk/client/v2/login");
      put("NEW_GAME", "/h5sdk/apiYellowLogin/newgames");
      put("PAY", "/h5sdk/charge");
      put("PERSONAL", "/h5sdk/apiYellowLogin/personal");
      put("SILENT_LOGIN", "/h5sdk/client/silent/login");
      put("VIP_WINDOW", "/h5sdk/apiYellowLogin/vip-customer?type=snmj");
    }
  };
}
