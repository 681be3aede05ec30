package com.torritor.wx.fx.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String SDK_VERSION = "2.1.16";
  public static final String SY_SDK_VERSION = "3.3.20-ywhy-beta2";
  public static final String MAVEN_VERSION = "1.1.6.0-beta2";
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.torritor.wx.fx.sdk";
}
