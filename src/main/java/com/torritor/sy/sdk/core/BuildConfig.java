package com.torritor.sy.sdk.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.torritor.sy.sdk.core";
  public static final String BUILD_TYPE = "release";
  public static final String DEFAULT_CONFIG = "release";
  public static final String MAVEN_AAR_VERSION = "3.3.18_appmarket_ywhy";
  public static final String SDK_VERSION = "4.6.33";
}
