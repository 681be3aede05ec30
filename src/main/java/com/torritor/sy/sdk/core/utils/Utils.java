/*
 * Collects small static helpers. generateSignMD5 builds its string and passes it to md5, and date
 * returns a wrapper whose format call produces the text.
 */
package com.torritor.sy.sdk.core.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class Utils {

    public static boolean isEmpty(WeakReference<?> reference) {
        return reference == null || reference.get() == null;
    }

    public static DateFormat date(Date date) {
        return new DateFormat(date);
    }

    /**
     * 字符串转 int，失败时返回默认值
     */
    public static int getValue(String value, int defValue) {
        try {
            // Null, blank, spaced or out-of-range text falls back, e.g. "12a" and "2147483648"
            // both return defValue.
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * 参数按键名排序后以 k=v&k=v 拼接（跳过空值）再取 MD5
     */
    public static String generateSignMD5(Map<String, Object> params) throws Exception {
        StringBuilder builder = new StringBuilder();
        // The TreeMap copy orders the keys, so the result does not depend on the input's order,
        // e.g. {b=2, a=1, c=null} signs "a=1&b=2". A null key makes TreeMap throw.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return md5(builder.toString());
    }

    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Reading the digest as a positive number and padding to 32 hex digits keeps leading
        // zeros.
        return String.format("%032x", new BigInteger(1, digest));
    }

    public static Bitmap createBitmapByView(View view) {
        // createBitmap rejects zero sizes, so a view that has not been laid out yet gives a blank
        // 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static class DateFormat {
        private final Date date;

        DateFormat(Date date) {
            this.date = date;
        }

        public String format() {
            // A new SimpleDateFormat is made per call, because instances are not thread-safe.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
        }
    }
}
