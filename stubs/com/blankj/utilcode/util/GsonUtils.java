// Stand-in for AndroidUtilCode's GsonUtils (com.blankj:utilcodex is an AAR built on androidx, which
// clashes with the support library used here). Written from its callers: hands on to Gson.
package com.blankj.utilcode.util;

import com.google.gson.Gson;

public final class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
