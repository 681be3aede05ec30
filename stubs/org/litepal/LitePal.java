// Stand-in for the LitePal ORM library (org.litepal), which no registry here serves. Written from its
// one caller: the SDK initialises it at application start and keeps no tables of its own, so this
// only records the context that later database work would use.
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }
}
