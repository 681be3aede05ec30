package com.torritor.sy.sdk.core.web.third;

import android.content.Context;

import java.io.Serializable;

/**
 * 容器页的返回键处理，随 LoadConfig 经 Intent 传递
 */
public interface BackPressedListener extends Serializable {
    void onBackPressed(Context context);
}
