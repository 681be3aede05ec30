/*
 * Keeps, in private SharedPreferences, JSON lists of accounts that have logged in on this device:
 * one key for name logins and one for phone logins. Both public savers call save, passing the list
 * type Gson needs and a function that picks the identifying field.
 */
package com.torritor.sy.sdk.core.web.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torritor.sy.sdk.core.web.bean.WebUserBean;
import com.torritor.sy.sdk.core.web.bean.WebUserTelBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * 本机登录过的账号，最近登录的在前，同一账号只保留一条
 */
public class WebUserLocalUtil {
    private static final String SP_NAME = "sy-web-user";
    private static final String KEY_USERS = "web_users";
    private static final String KEY_TEL_USERS = "web_tel_users";
    /**
     * Upper bound on stored entries per key, with the new entry counted.
     */
    private static final int MAX_COUNT = 5;

    public static void saveWebUser(Context context, WebUserBean user) {
        save(context, KEY_USERS, user, new TypeToken<List<WebUserBean>>() {
        }.getType(), WebUserBean::getUserName);
    }

    public static void saveWebUserTel(Context context, WebUserTelBean user) {
        save(context, KEY_TEL_USERS, user, new TypeToken<List<WebUserTelBean>>() {
        }.getType(), WebUserTelBean::getTel);
    }

    private static <T> void save(Context context, String key, T user, Type type, Function<T, String> id) {
        // Nothing is stored without a context or when the entry's id is null; the null check also
        // keeps equals below from running on a null id.
        if (context == null || id.apply(user) == null) {
            return;
        }
        Gson gson = new Gson();
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A missing key reads as an empty JSON array, so the first save starts from an empty list.
        List<T> users = gson.fromJson(sp.getString(key, "[]"), type);
        List<T> result = new ArrayList<>();
        result.add(user);
        for (T old : users) {
            // Example: with stored [a,b,c,d,e], saving c gives [c,a,b,d,e], while saving f gives
            // [f,a,b,c,d] and e is dropped.
            if (!id.apply(user).equals(id.apply(old)) && result.size() < MAX_COUNT) {
                result.add(old);
            }
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this sees the new list.
        sp.edit().putString(key, gson.toJson(result)).apply();
    }
}
