package com.torritor.sy.sdk.core.base;

import android.support.v4.app.FragmentActivity;

/**
 * SDK 页面基类
 */
public abstract class BaseActivity extends FragmentActivity {
}
