/*
 * Shows the privacy guidance panel inside the protocol activity. It picks a layout from the
 * GAME_NAME_UI manifest meta-data, turns two bracketed titles in the message into links that open
 * ProtocolWebActivity, and forwards refuse and agree taps to the host through
 * OnActivityEventCallback. The two URLs come from the fragment arguments and fall back to fixed
 * defaults; the privacy default also carries the SY_APP_KEY meta-data as an appkey query.
 * getMetaData is a public static helper that reads application meta-data.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yw.lib.view.propocol.R;

public class GuidanceFragment  extends Fragment {
    /**
     * Set in onAttach only when the host implements OnActivityEventCallback. The button listeners
     * call it without a null check, so the host must implement that interface.
     */
    private OnActivityEventCallback activityCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnActivityEventCallback) {
            activityCallback = (OnActivityEventCallback) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both attach overloads are overridden so the callback is captured whichever one the
        // platform invokes. The null check keeps a callback that the Context variant has already
        // set.
        if(activity instanceof OnActivityEventCallback && activityCallback == null){
            activityCallback = (OnActivityEventCallback) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getMetaData returns null when the key is absent, so each comparison calls equals on the
        // enum name to stay null-safe. Any other value, including null, gets the default layout.
        String name = getMetaData(getActivity(), "GAME_NAME_UI",  "");
        if(GameUi.ysmdsl.name().equals(name)){
            return inflater.inflate(R.layout.wx_lib_view_guidance_ysmdsl, container, false);
        }else if(GameUi.dhcl.name().equals(name)){
            return inflater.inflate(R.layout.wx_lib_view_guidance_dhcl, container, false);
        }else if(GameUi.dhmx.name().equals(name)){
            return inflater.inflate(R.layout.wx_lib_view_guidance_dhmx, container, false);
        }else if(GameUi.ssxcz.name().equals(name)){
            return inflater.inflate(R.layout.wx_lib_view_guidance_ssxcz, container, false);
        }
       return inflater.inflate(R.layout.wx_lib_view_guidance, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments are the intent extras that UserProtocolActivity passes in. An empty Bundle
        // stands in when there are none, so the lookups below use their defaults.
        Bundle arguments = getArguments();
        Bundle extras = null;
        if (arguments != null) {
            extras = arguments;
        } else {
            extras = new Bundle();
        }

        String appKey =  getMetaData(getActivity(), "SY_APP_KEY", "");
        // Bundle.getString with a default also returns the default when the key maps to null,
        // which is what toSkip stores when it is called without URLs.
        String userUrl = extras.getString(UserProtocolActivity.USER_URL_TAG, UserProtocolActivity.WX_USER_SERVER_PROTOCOL);
        // The default privacy address has the app key appended, so key abc gives the fixed address
        // followed by ?appkey=abc. If the meta-data bundle exists but lacks SY_APP_KEY, appKey is
        // null and the query reads appkey=null.
        String privateUrl = extras.getString(UserProtocolActivity.PRIVATE_URL_TAG, UserProtocolActivity.WX_USER_PRIVATE_PROTOCOL + "?appkey=" + appKey);
        String s = getString(R.string.wx_person_provider_guidance_protocol_msg_1);
        Log.w("sy-GuidanceFragment", "privateUrl:\n " + privateUrl);

        TextView refusetv = view.findViewById(R.id.btn_refuse);
        TextView agreetv = view.findViewById(R.id.btn_agree);
        LinearLayout llGuidance = view.findViewById(R.id.ll_guidance);
        ScrollView slGuidanceContent = view.findViewById(R.id.sl_guidance_content);
        String name = getMetaData(getActivity(), "GAME_NAME_UI",  "");
        // Only the tgfml2 UI gets this restyled title, background and buttons. It is not among the
        // names checked in onCreateView, so these overrides apply on top of the default layout;
        // the padding values are in pixels.
        if ("tgfml2".equals(name)) {
            TextView title = view.findViewById(R.id.tx_title);
            title.setPadding(20, 80, 0, 30);
            title.setTextColor(getResources().getColor(R.color.default_background_color));
            llGuidance.setBackgroundResource(R.drawable.sy_tg2_bg);
            slGuidanceContent.setBackgroundResource(R.drawable.sy_tg2_bg2);
            refusetv.setBackgroundResource(R.drawable.sy_switch_cancel_btn);
            agreetv.setBackgroundResource(R.drawable.sy_tg2_switch_switch_btn);
        }
        
        SpannableStringBuilder styledText = new SpannableStringBuilder(s);
        // The span covers the ten characters of the bracketed privacy title, so the string
        // resource must contain that title. If indexOf returned -1, setSpan would get a range that
        // starts below zero.
        styledText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ProtocolWebActivity.skip(getActivity(), privateUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getActivity().getResources().getColor(R.color.wx_default_primary_color));
            }
        }, s.indexOf("《用户隐私保护协议》"), s.indexOf("《用户隐私保护协议》") + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same pattern for the eight-character service title, which opens userUrl.
        styledText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ProtocolWebActivity.skip(getActivity(), userUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getActivity().getResources().getColor(R.color.wx_default_primary_color));
            }
        }, s.indexOf("《用户服务协议》"), s.indexOf("《用户服务协议》") + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        TextView textView = view.findViewById(R.id.tv_content);
        textView.setText(styledText);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());


        // Refusing does not finish the host; UserProtocolActivity swaps in the disagree tip
        // instead. Agreeing makes it finish with RESULT_OK.
        refusetv.setOnClickListener(v ->{
            activityCallback.replaceToTip();
        });

        agreetv.setOnClickListener(v -> {
            activityCallback.agreeProtocol();
        });
    }


    /**
     * Returns defaultStr when the package has no meta-data bundle or its info cannot be found, but
     * returns null when the bundle exists without the key. Non-string values become text through
     * String.valueOf, a leading id= prefix is dropped and whitespace is trimmed, so id=12345
     * yields 12345.
     */
    public static String getMetaData(Context context, String key, String defaultStr) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData == null) {
                return defaultStr;
            }
            Object o = metaData.get(key);
            if(o == null){
                return null;
            }
            String s = String.valueOf(o);
            if (s.startsWith("id=")) {
                // Get appId
                s = s.substring(3);
            }
            return s.trim();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return defaultStr;

    }
}
