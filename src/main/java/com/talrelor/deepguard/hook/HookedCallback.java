package com.talrelor.deepguard.hook;

import android.os.Handler;
import android.os.Message;

public final class HookedCallback implements Handler.Callback {

    public final Handler.Callback delegate;
    public final HookListener listener;
    public final String tag;

    public HookedCallback(Handler.Callback orig, HookListener l, String t) {
        delegate = orig;
        listener = l;
        tag = t;
    }

    /**
     * The listener is told only of what codes 1 to 4. Its exceptions are swallowed so the original
     * callback always still runs.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        try {
            int w = msg.what;
            HookListener l = listener;
            if (l != null && (w == 1 || w == 2 || w == 3 || w == 4)) {
                l.onMessage(tag, w);
            }
        } catch (Throwable t) {
        }

        Handler.Callback d = delegate;
        // With no delegate this returns false, so Handler.dispatchMessage falls through to the
        // handler's own handleMessage as before wrapping.
        return d != null && d.handleMessage(msg);
    }
}
