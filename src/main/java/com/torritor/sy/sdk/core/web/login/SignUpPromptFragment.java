/*
 * Inflates the post-registration prompt layout. run invokes the given callback at once, on the
 * calling thread.
 */
package com.torritor.sy.sdk.core.web.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.base.BaseFragment;

/**
 * 注册成功后的推广提示
 */
public class SignUpPromptFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sy_fragment_sign_up_prompt, container, false);
    }

    /**
     * 提示结束后执行 onDone
     */
    public void run(Runnable onDone) {
        // A null onDone throws NullPointerException here.
        onDone.run();
    }
}
