// Stand-in for AndroidUtilCode's ToastUtils (see GsonUtils). Written from its callers: hands on to a
// Toast on the main thread, using the SDK's application context.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.torritor.sy.sdk.core.SyGlobalUtils;

public final class ToastUtils {

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(SyGlobalUtils.syUtil().application(), text, duration).show());
    }
}
