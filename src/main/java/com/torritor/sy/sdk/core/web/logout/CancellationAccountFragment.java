/*
 * Shows the cancellation page and answers its request with the role from the fragment arguments.
 * It passes the page's result to CancellationAccountActivity.result and then closes the activity.
 * If the fragment is destroyed without a result, onDestroy reports CODE_CANCEL instead. Both
 * resultSent and the cleared static callback keep a second report from reaching the caller.
 */
package com.torritor.sy.sdk.core.web.logout;

import android.util.Log;

import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;

import org.json.JSONObject;

/**
 * 注销账号页（LOGOUT_URL，由服务端的 game-client-url 下发）：网页取账号与角色（getCancellationAccountInfo），
 * 交回结果 {"code":..,"message":..}（cancellationAccountResult）；没有结果就关闭时交回 CODE_CANCEL
 */
public class CancellationAccountFragment extends WebFragment {
    private static final String TAG = "sy-cancellation";
    public static final int CODE_CANCEL = -1;

    private boolean resultSent = false;

    @Override
    protected String webUrl() {
        return SyGlobalUtils.config().webUrl().get(URLType.LOGOUT_URL);
    }

    @Override
    protected void loadBefore(SDKWebView webView, CallApi api) {
    }

    @SyHandler("getCancellationAccountInfo")
    public RoleMessage getCancellationAccountInfo() {
        return ActUtil.getSerializable(RoleMessage.class, getArguments());
    }

    @SyHandler("cancellationAccountResult")
    public void cancellationAccountResult(String data) {
        // Malformed data still finishes with code 0 and a null message, so the page closes and the
        // callback fires anyway. A missing code key gives 0 through optInt, and a missing message
        // gives "" through optString.
        int code = 0;
        String message = null;
        try {
            JSONObject json = new JSONObject(data);
            code = json.optInt("code");
            message = json.optString("message");
        } catch (Exception e) {
            Log.e(TAG, "cancellationAccountResult: " + data, e);
        }
        resultSent = true;
        CancellationAccountActivity.result(code, message);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!resultSent) {
            CancellationAccountActivity.result(CODE_CANCEL, "取消注销");
        }
    }
}
