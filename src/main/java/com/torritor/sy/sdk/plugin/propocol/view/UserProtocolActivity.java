/*
 * Runs a consent dialog for the user and privacy agreements and reports the choice to an
 * OnUserProtocolResponseListener. toSkip first checks a SharedPreferences flag and answers agree
 * at once if it is set; otherwise it attaches a headless ResultFragment and, on the main thread,
 * starts this activity for result through it. The activity shrinks its container to part of the
 * screen, hosts GuidanceFragment, swaps to GuidanceDisagreeTipFragment on refusal, and finishes
 * with RESULT_OK or RESULT_CANCELED. A RESULT_OK result stores the flag so later calls skip the
 * dialog; agree and setAgree read and write the same flag.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yw.lib.view.propocol.R;

public class UserProtocolActivity extends Activity implements OnActivityEventCallback {
    public static final String USER_URL_TAG = "User_url_tag";
    public static final String PRIVATE_URL_TAG = "PRIVATE_URL_TAG";
    private static final String TAG = "sy-UserProtocolActivity";
    /**
     * toSkip, agree and setAgree share this preferences file and key. Renaming either would hide
     * consent that was stored earlier.
     */
    public static final String USER_PROTOCOL_SP_NAME = "ywhy_AgreementResult-key-name";
    public static final String USER_PROTOCOL_AGREE_KEY = "ywhy_userAgreementResult";
    public static final String WX_USER_PRIVATE_PROTOCOL = "https://h5.game-sdk.example/game/info/private";
    public static final String WX_USER_SERVER_PROTOCOL = "https://static.game-sdk.example/protocol/service.html";
    /**
     * Height-to-width ratio of the dialog container, passed to smallContainer as desiredSizeRatio.
     */
    public static final double rate = 0.75;
    /**
     * Fraction of the screen height used in landscape; PORTRAIT_RATIO is the fraction of the width
     * used in portrait.
     */
    public static final double LANDSCAPE_RATIO = 0.85;
    public static final double PORTRAIT_RATIO = 0.9;

    /**
     * The headless ResultFragment is added under this tag, so repeated toSkip calls find and reuse
     * one instance.
     */
    private static final String FRAGMENT_TAG = "result-fragment";

    public static void toSkip(Activity activity, OnUserProtocolResponseListener listener) {
        // Null URLs are stored as null extras, and GuidanceFragment's getString calls with
        // defaults then use their built-in addresses.
        toSkip(activity, null, null, listener);
    }

    public static void toSkip(Activity activity, String userUrl, String privateUrl, OnUserProtocolResponseListener listener) {
        final SharedPreferences sf = activity.getSharedPreferences(USER_PROTOCOL_SP_NAME, MODE_PRIVATE);
        // When consent is already stored, the listener hears agree synchronously and no UI is
        // shown.
        boolean result = sf.getBoolean(USER_PROTOCOL_AGREE_KEY, false);
        if (result) {
            if (listener != null) {
                listener.agree();
            }
            return;
        }
        ResultFragment resultFragment = (ResultFragment) activity.getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (resultFragment == null) {
            resultFragment = new ResultFragment();
            // commitAllowingStateLoss queues the add instead of running it at once. Posting the
            // start to the main looper lets the queued add run first, which is why isAdded is
            // checked inside the posted block.
            activity.getFragmentManager()
                    .beginTransaction()
                    .add(resultFragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        }
        Intent intent = new Intent(activity, UserProtocolActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(USER_URL_TAG, userUrl);
        bundle.putString(PRIVATE_URL_TAG, privateUrl);
        intent.putExtras(bundle);
        ResultFragment finalResultFragment = resultFragment;
        new Handler(Looper.getMainLooper())
                .post(() -> {
                    // Gives up when the fragment is not added or is detached, and reports unAgree.
                    if (!finalResultFragment.isAdded() || finalResultFragment.isDetached()) {
                        Log.w(TAG, "ResultFragment not in a valid state to start activity for result.");
                        if (listener != null) {
                            listener.unAgree();
                        }
                        return;
                    }
                    Log.w(TAG, "finalResultFragment.setResultListener");
                    // Uses the same request code 100 as the startActivityForResult call chained on
                    // what setResultListener returns.
                    finalResultFragment.setResultListener(100, (resultCode, data) -> {
                        Log.w(TAG, "finalResultFragment setResultListener resultCode:" + resultCode);
                        if (listener != null) {
                            // Only RESULT_OK stores consent. Any other code, including the
                            // RESULT_CANCELED from refusal, reports unAgree and leaves the flag as
                            // it was, so the dialog appears again next time. The write sits inside
                            // the listener check, so a null listener stores nothing even on
                            // agreement.
                            if (resultCode == Activity.RESULT_OK) {
                                SharedPreferences.Editor edit = sf.edit();
                                edit.putBoolean(USER_PROTOCOL_AGREE_KEY, true);
                                edit.apply();
                                Log.w(TAG, "finalResultFragment setResultListener agree");
                                listener.agree();
                            } else {
                                Log.w(TAG, "finalResultFragment setResultListener unAgree");
                                listener.unAgree();
                            }
                        }
                    }).startActivityForResult(intent, 100);
                });

    }

    public static boolean agree(Activity activity) {
        return activity.getSharedPreferences(USER_PROTOCOL_SP_NAME, MODE_PRIVATE).getBoolean(USER_PROTOCOL_AGREE_KEY, false);
    }

    /**
     * Writing false makes the next toSkip show the dialog again.
     */
    public static void setAgree(Activity activity, boolean agree) {
        activity.getSharedPreferences(USER_PROTOCOL_SP_NAME, MODE_PRIVATE).edit().putBoolean(USER_PROTOCOL_AGREE_KEY, agree).apply();
    }


    private GuidanceFragment guidanceFragment;

    private GuidanceDisagreeTipFragment guidanceDisagreeTipFragment;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras carry the two URL entries from toSkip and are handed unchanged to
        // GuidanceFragment as its arguments.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        setContentView(R.layout.wx_lib_protocol_container);
        // Must follow setContentView, because smallContainer looks up the container view.
        smallContainer();
        findViewById(android.R.id.content).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.wx_protocol_container_top_view).setBackgroundColor(Color.TRANSPARENT);
        // On recreation the FragmentManager restores the existing GuidanceFragment, so a new one
        // is added only on first creation.
        if (savedInstanceState == null) {
            if (guidanceFragment == null) {
                guidanceFragment = new GuidanceFragment();
            }
            guidanceFragment.setArguments(extras);
            getFragmentManager().beginTransaction()
                    .add(R.id.wx_protocol_container, guidanceFragment).commit();
        }
    }
    
    protected void  smallContainer(){
        smallContainer(isLandscape() ? LANDSCAPE_RATIO : PORTRAIT_RATIO, rate);
    }
    
    /**
     * Equal width and height count as portrait.
     */
    protected boolean isLandscape(){
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return displayMetrics.widthPixels > displayMetrics.heightPixels;
    }

    /**
     * Portrait scales from the screen width and landscape from the screen height, always keeping
     * height = width × desiredSizeRatio. For example, portrait 1080x2340 with 0.9 and 0.75 gives
     * 972x729. Landscape 2340x1080 with 0.85 gives a height of 918 and a width of 918/0.75 = 1224.
     */
    protected void smallContainer(double ratio, double desiredSizeRatio) {

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // 按屏幕比例计算新的宽度和高度
        int newWidth = 0, newHeight = 0;
        if (!isLandscape()) {
            newWidth = (int) (displayMetrics.widthPixels * ratio);
            newHeight = (int) (newWidth * desiredSizeRatio);
        } else {
            newHeight = (int) (displayMetrics.heightPixels * ratio);
            newWidth = (int) (newHeight / desiredSizeRatio);
        }


        // 获取协议 FrameLayout 容器的 LayoutParams
        FrameLayout container = findViewById(R.id.wx_protocol_container);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();

        // 设置新的宽度和高度
        layoutParams.width = newWidth;
        layoutParams.height = newHeight;


        // 应用新的 LayoutParams
        container.setLayoutParams(layoutParams);

    }


    /**
     * Builds a single-layout variant that resolves views by resource name at runtime and sets the
     * result directly from its own buttons.
     */
    @Deprecated
    private void defaultOnCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        String userUrl = extras.getString(USER_URL_TAG, "https://static.protocol-host.example/agreement/user.html");
        String privateUrl = extras.getString(PRIVATE_URL_TAG, "https://static.protocol-host.example/agreement/privacy.html");

        // getIdentifier returns 0 when the name is absent from the app package, so this variant
        // depends on the layout and ids existing there.
        setContentView(getResources().getIdentifier("iyw_lib_view_user_protocol", "layout", getPackageName()));
        String s = "感谢使用本游戏，您使用本游戏前应当阅读并同意游戏用户协议和隐私保护指引，如您拒绝，将无法进入游戏。"
                + "\n 点击查看" + "《隐私政策》" + "和" + "《用户协议》";
        SpannableStringBuilder styledText = new SpannableStringBuilder(s);
        // Both bracketed titles are six characters long, hence the +6 span ends.
        styledText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ProtocolWebActivity.skip(UserProtocolActivity.this, privateUrl);
            }
        }, s.indexOf("《隐私政策》"), s.indexOf("《隐私政策》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        styledText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ProtocolWebActivity.skip(UserProtocolActivity.this, userUrl);
            }
        }, s.indexOf("《用户协议》"), s.indexOf("《用户协议》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView title = findViewById(getResources().getIdentifier("tx_title", "id", getPackageName()));
        title.setText("用户协议和隐私政策说明");

        TextView textView = findViewById(getResources().getIdentifier("tv_content", "id", getPackageName()));
        textView.setText(styledText);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        Button agree = findViewById(getResources().getIdentifier("btn_agree", "id", getPackageName()));
        Button refuse = findViewById(getResources().getIdentifier("btn_refuse", "id", getPackageName()));
        agree.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        refuse.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    @Override
    public void agreeProtocol() {
        // RESULT_OK makes toSkip's result listener store consent and call agree.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void replaceToTip() {
        // The tip fragment is created once and reused on later refusals. replace removes
        // GuidanceFragment from the container.
        if (guidanceDisagreeTipFragment == null) {
            guidanceDisagreeTipFragment = new GuidanceDisagreeTipFragment();
        }
        getFragmentManager().beginTransaction().replace(R.id.wx_protocol_container,
                guidanceDisagreeTipFragment).commit();
    }

    /**
     * Back is consumed without finishing, so the dialog closes only through agreeProtocol or
     * disagreeProtocol.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void disagreeProtocol() {
        // toSkip reports this to the listener as unAgree and leaves the stored flag unchanged.
        setResult(RESULT_CANCELED);
        finish();
    }
}
