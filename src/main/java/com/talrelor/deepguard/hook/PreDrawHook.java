/*
 * A one-shot pre-draw listener: on the window's first pre-draw pass it unregisters itself and
 * installs the message hook on the decor view, whose view root exists by then.
 */
package com.talrelor.deepguard.hook;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

public final class PreDrawHook implements ViewTreeObserver.OnPreDrawListener {

    public final Window window;
    public final String tag;
    public final HookListener listener;

    public PreDrawHook(Window window, String tag, HookListener listener) {
        this.window = window;
        this.tag = tag;
        this.listener = listener;
    }

    private void install(View decor) {
        CallbackInstaller.install(decor, listener, tag);
    }

    @Override
    public final boolean onPreDraw() {
        try {
            View decor = window.getDecorView();
            // Removing itself first means the hook is attempted only once, even if the install
            // fails.
            decor.getViewTreeObserver().removeOnPreDrawListener(this);
            install(decor);
        } catch (Exception e) {
        }
        // Returning true lets the pending draw go ahead unchanged.
        return true;
    }
}
