/*
 * Moves one Serializable value under a single fixed key and reads it back with a type check. The
 * value travels either in an Intent when starting an Activity or in a Bundle for a Fragment.
 */
package com.torritor.sy.sdk.core.utils.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * 页面与 Fragment 之间传递一个 Serializable 参数
 */
public class ActUtil {
    public static final String KEY_DATA = "sy-act-data";

    public static void startActivity(Context context, Class<? extends Activity> activity, Serializable data) {
        Intent intent = new Intent(context, activity);
        intent.putExtra(KEY_DATA, data);
        // A non-Activity context, such as the Application, cannot start an Activity without a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Bundle makeBundle(Serializable data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, data);
        return bundle;
    }

    public static <T> T getSerializable(Class<T> type, Bundle bundle) {
        return getSerializable(type, bundle, null);
    }

    public static <T> T getSerializable(Class<T> type, Bundle bundle, T defValue) {
        Object data = bundle == null ? null : bundle.getSerializable(KEY_DATA);
        // Returns the default when the bundle is null, the key is absent, or the stored value is
        // of another type.
        return type.isInstance(data) ? type.cast(data) : defValue;
    }

    public static <T> T getSerializable(Class<T> type, Intent intent) {
        return getSerializable(type, intent == null ? null : intent.getExtras());
    }
}
