/*
 * Opens the payment container with no extras and places a PayFragment on first creation only; a
 * recreated activity keeps the restored fragment. PayFragment.onDestroy reports the cancel when
 * the page closes without a result.
 */
package com.torritor.sy.sdk.core.web.pay;

import android.content.Context;
import android.os.Bundle;

import com.torritor.sy.sdk.core.base.ContainerActivity;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;

/**
 * 支付页容器：承载 PayFragment，返回键关闭即取消支付
 */
public class PayActivity extends ContainerActivity {

    public static void start(Context context) {
        ActUtil.startActivity(context, PayActivity.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            replace(new PayFragment());
        }
    }
}
