// Stand-in for the in-house image loader (com.torritor.android.util.picture.loader), which is not
// available here. Written from its one caller: the SDK initialises it at application start and loads
// no images through it, so this only keeps the application context.
package com.torritor.android.util.picture.loader;

import android.app.Application;

public final class SyIMG {
    private static final SyIMG INSTANCE = new SyIMG();
    private Application application;

    public static SyIMG get() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }
}
