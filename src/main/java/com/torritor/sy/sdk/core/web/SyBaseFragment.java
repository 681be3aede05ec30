/*
 * Gives web fragments helpers that act on their host activity. add and remove forward only when
 * the host implements FragmentActivityEvent and otherwise do nothing. finish closes the host if
 * the fragment is attached, and setResult sends a login result to the global event hub.
 */
package com.torritor.sy.sdk.core.web;

import android.app.Activity;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.base.BaseFragment;
import com.torritor.sy.sdk.core.base.FragmentActivityEvent;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;

/**
 * 网页 Fragment 基类：经容器页面增删 Fragment，结束页面，交回登录结果
 */
public abstract class SyBaseFragment extends BaseFragment {

    public void add(BaseFragment fragment) {
        if (getActivity() instanceof FragmentActivityEvent) {
            ((FragmentActivityEvent) getActivity()).add(fragment);
        }
    }

    public void remove(BaseFragment fragment) {
        if (getActivity() instanceof FragmentActivityEvent) {
            ((FragmentActivityEvent) getActivity()).remove(fragment);
        }
    }

    public void finish() {
        // getActivity returns null once the fragment is detached, so late callbacks skip the
        // finish instead of crashing.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 登录结果交给登录模块，不论宿主是登录页还是三方容器
     */
    public void setResult(int code, LoginActivityBean bean) {
        SyGlobalUtils.event().loginResult(code, bean);
    }
}
