/*
 * Serializable app-market login data holding an error message and the package name of the current
 * app.
 */
package com.torritor.sy.sdk.core.plugin.am;

import android.app.Activity;

import java.io.Serializable;

/**
 * 应用市场渠道的登录信息，交给网页换取平台账号
 */
public class AmLoginInfoNew implements Serializable {
    private String errorMsg;
    private String packageName;

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * 补充当前应用的信息
     */
    public void setExtraData(Activity activity) {
        // A null activity clears the package name instead of throwing.
        this.packageName = activity == null ? null : activity.getPackageName();
    }
}
