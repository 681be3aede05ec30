/*
 * Serializable holder for a single error message, readable only through its getter.
 */
package com.torritor.sy.sdk.core.plugin.am;

import java.io.Serializable;

/**
 * 应用市场渠道的登录信息（旧版）
 */
public class AmLoginInfo implements Serializable {
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }
}
