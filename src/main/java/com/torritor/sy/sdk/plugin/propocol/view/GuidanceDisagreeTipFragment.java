/*
 * Shows the tip screen that appears after the guidance page is declined, and passes its two
 * buttons on to the hosting activity through OnActivityEventCallback. Each click looks up the host
 * again at that moment. If the host does not implement the interface, or the fragment is already
 * detached, the tap is ignored instead of failing.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yw.lib.view.propocol.R;

/**
 * 拒绝引导页后的提示：仍不同意则退出（disagreeProtocol），或同意后继续（agreeProtocol）
 */
public class GuidanceDisagreeTipFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wx_lib_view_guidance_disagree_tip, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_refuse).setOnClickListener(v -> {
            OnActivityEventCallback callback = hostCallback();
            if (callback != null) {
                callback.disagreeProtocol();
            }
        });
        view.findViewById(R.id.btn_agree).setOnClickListener(v -> {
            OnActivityEventCallback callback = hostCallback();
            if (callback != null) {
                callback.agreeProtocol();
            }
        });
    }

    /**
     * 宿主（UserProtocolActivity）实现了 OnActivityEventCallback 时返回它，否则为 null
     */
    private OnActivityEventCallback hostCallback() {
        // getActivity returns null when the fragment is not attached; instanceof is false for
        // null, so that case also yields null.
        Activity activity = getActivity();
        return activity instanceof OnActivityEventCallback ? (OnActivityEventCallback) activity : null;
    }
}
