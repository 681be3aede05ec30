/*
 * Lets code without its own activity receive an activity result. It is given a request code and a
 * listener, starts the page itself, and onActivityResult passes on only the result that carries
 * the matching code.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

import android.app.Fragment;
import android.content.Intent;
import android.util.Log;

/**
 * 无界面的 Fragment：代宿主启动页面，并把对应请求码的结果交给监听
 */
public class ResultFragment extends Fragment {
    private static final String TAG = "sy-ResultFragment";

    /**
     * Until setResultListener runs, resultListener is null, so onActivityResult drops every
     * result.
     */
    private int requestCode = -1;
    private OnResultListener resultListener;

    public interface OnResultListener {
        void onResult(int resultCode, Intent data);
    }

    /**
     * 只保留一个监听，后设置的替换先设置的
     *
     * @return this，可接着 startActivityForResult，请求码须与此处一致
     */
    public ResultFragment setResultListener(int requestCode, OnResultListener listener) {
        this.requestCode = requestCode;
        this.resultListener = listener;
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // Results for other request codes, or results arriving before a listener is set, are only
        // logged.
        if (requestCode == this.requestCode && resultListener != null) {
            resultListener.onResult(resultCode, data);
        }
    }
}
