/*
 * Hosts the login web flow. onCreate places a LoginFragment in the container on first creation
 * only, and the back key reports a cancelled login before closing. The constants are result codes;
 * only LOGIN_CANCEL is sent from here.
 */
package com.torritor.sy.sdk.core.web.login;

import android.content.Context;
import android.os.Bundle;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.base.ContainerActivity;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;

/**
 * 登录注册页：承载 LoginFragment
 */
public class LoginRegisterActivity extends ContainerActivity {
    public static final int LOGIN_SUCCESS = 1;
    public static final int LOGIN_FAILURE = 2;
    public static final int LOGIN_CANCEL = 3;

    public static void start(Context context, LoginActivityBean bean) {
        ActUtil.startActivity(context, LoginRegisterActivity.class, bean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the existing LoginFragment, so adding
        // another here would stack a duplicate.
        if (savedInstanceState == null) {
            LoginActivityBean bean = ActUtil.getSerializable(LoginActivityBean.class, getIntent());
            LoginFragment fragment = new LoginFragment();
            // A missing intent extra falls back to an empty LoginActivityBean, so the fragment
            // always receives arguments.
            fragment.setArguments(ActUtil.makeBundle(bean == null ? new LoginActivityBean() : bean));
            replace(fragment);
        }
    }

    /**
     * 返回键关闭登录页，视为取消登录
     */
    @Override
    public void onBackPressed() {
        SyGlobalUtils.event().loginResult(LOGIN_CANCEL, new LoginActivityBean().setMessage("登录取消"));
        super.onBackPressed();
    }
}
