/*
 * Joins a collection's elements with commas using each element's string form, e.g. [1, 2] becomes
 * "1,2".
 */
package com.torritor.sy.sdk.core.utils;

import android.text.TextUtils;

import java.util.Collection;

public class ListUtil {

    /**
     * 以逗号连接，集合为空时返回 emptyValue
     */
    public static String toString(Collection<?> list, String emptyValue) {
        if (list == null || list.isEmpty()) {
            return emptyValue;
        }
        return TextUtils.join(",", list);
    }
}
