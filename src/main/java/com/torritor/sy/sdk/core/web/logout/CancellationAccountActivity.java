/*
 * Starts the account cancellation page with the role in the intent and keeps the caller's callback
 * in a static field until the page reports. result clears that field before calling it, so each
 * load delivers at most one result however often result runs. A second load before a result
 * replaces the earlier callback, which then never fires.
 */
package com.torritor.sy.sdk.core.web.logout;

import android.content.Context;
import android.os.Bundle;

import com.torritor.sy.sdk.core.base.ContainerActivity;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.fun.auth.CancellationAccountCallback;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;

/**
 * 注销账号页容器：承载 CancellationAccountFragment，页面的结果交给本次的回调一次
 */
public class CancellationAccountActivity extends ContainerActivity {

    private static CancellationAccountCallback callback;

    public static void load(Context context, RoleMessage role, CancellationAccountCallback cancellationAccountCallback) {
        callback = cancellationAccountCallback;
        ActUtil.startActivity(context, CancellationAccountActivity.class, role);
    }

    static void result(int code, String message) {
        CancellationAccountCallback listener = callback;
        callback = null;
        if (listener != null) {
            listener.cancellationAccountResult(code, message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation adds the fragment; a recreated activity keeps its restored one.
        if (savedInstanceState == null) {
            CancellationAccountFragment fragment = new CancellationAccountFragment();
            fragment.setArguments(ActUtil.makeBundle(ActUtil.getSerializable(RoleMessage.class, getIntent())));
            replace(fragment);
        }
    }
}
