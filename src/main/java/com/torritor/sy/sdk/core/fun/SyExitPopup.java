/*
 * Shows the exit confirmation dialog. First it fetches an exit notice from the server for the
 * current appKey and user id. popup() runs once, from either the response or the failure path. The
 * server text is used only when the reply succeeds and carries text; otherwise the layout's
 * default message stays. Exactly one answer reaches the ExitCallback per user action.
 */
package com.torritor.sy.sdk.core.fun;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.AppExit;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.ExitNoticeMessage;
import com.torritor.sy.sdk.core.http.entity.SyExitNoticeReq;

import retrofit2.Call;

/**
 * 退出弹窗：先取服务端的退出提醒（/game/notice/exit），取不到时显示默认文字；
 * 退出游戏交回 true，继续游戏或返回键交回 false
 */
public class SyExitPopup {
    private static final String TAG = "sy-exit";

    public static void show(Activity activity, AppExit.ExitCallback callback) {
        Log.d(TAG, "exitNotice: " + activity.getClass().getSimpleName());
        UtilFactory util = SyGlobalUtils.syUtil();
        SyExitNoticeReq req = new SyExitNoticeReq()
                .setAppKey(util.appKey())
                .setUserId(util.config().getUserId());
        util.http().sy().exitNotice(req).enqueue(new EntityCallback<SyResp<ExitNoticeMessage>>() {
            @Override
            public void onResponse(SyResp<ExitNoticeMessage> body) {
                // Any ret other than 1, or an empty body, is treated as "no notice" and falls
                // through to the default text.
                ExitNoticeMessage notice = body.getRet() == 1 ? body.getContent() : null;
                popup(activity, notice == null ? null : notice.getContent(), callback);
            }

            @Override
            public void onFailure(Call<SyResp<ExitNoticeMessage>> call, Throwable t) {
                // EntityCallback's own failure handling runs first; the dialog is still shown with
                // the default text.
                super.onFailure(call, t);
                popup(activity, null, callback);
            }
        });
    }

    private static void popup(Activity activity, String content, AppExit.ExitCallback callback) {
        // The reply is asynchronous, so the activity may be gone by now. A Dialog on a dead window
        // would fail, so nothing is shown and the callback is never called.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sy_popup_exit);
        // Null or empty content keeps the message text set in the layout.
        if (!TextUtils.isEmpty(content)) {
            ((TextView) dialog.findViewById(android.R.id.message)).setText(content);
        }
        // The cancel listener covers Back and outside taps. The buttons use dismiss(), which does
        // not fire it, so each path reports only once.
        dialog.setOnCancelListener(d -> callback.onExit(false));
        dialog.findViewById(R.id.sy_exit_btn_close).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onExit(true);
        });
        dialog.findViewById(R.id.sy_exit_btn_continue).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onExit(false);
        });
        dialog.show();
        Log.d(TAG, "exit popup: " + content);
    }
}
