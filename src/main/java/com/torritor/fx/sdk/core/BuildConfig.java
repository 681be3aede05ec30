package com.torritor.fx.sdk.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.torritor.fx.sdk.core";
  public static final String BUILD_TYPE = "release";

  /**
   * 默认正式服配置
   */
  public static final String DEFAULT_CONFIG = BUILD_TYPE;

  /**
   * 所有开发服域名配置
   */
  public static final Map<String, Map<String, String>> DEBUG_HOST_CONFIG_MAP = new HashMap<String, Map<String, String>>() {
    {

    }
  };

  /**
   * 默认URL后缀配置
   */
  public static final Map<String, String> DEFAULT_URL_SUFFIX = new HashMap<String, String>() {
    {

    }
  };

  /**
   * 配置属性
   */
  public static final Map<String, String> HOST_CONFIG = new HashMap<String, String>() {
    {
      this.put("CONFIG_NAME", "示例发行线上");
      this.put("sort", "1");
      this.put("FX_HOST_URLS", "https://api-primary.example/,https://api-backup2.example/,https://api-backup3.example/");
      this.put("FX_NEW_SERVER", "https://api-primary.example/");
      this.put("FX_SERVER", "https://api-legacy.example/");

    }
  };
}
