/*
 * A Handler.Callback that first tells the listener about messages whose what is 1 to 4, then
 * passes every message on to the wrapped callback. Listener exceptions are swallowed, so a message
 * still reaches the delegate.
 */
package com.talrelor.deepguard.hook;

import android.os.Handler;
import android.os.Message;

public final class HookedCallback implements Handler.Callback {

    public final Handler.Callback delegate;
    public final HookListener listener;
    public final String tag;

    public HookedCallback(Handler.Callback delegate, HookListener listener, String tag) {
        this.delegate = delegate;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        try {
            int what = msg.what;
            if (listener != null && (what == 1 || what == 2 || what == 3 || what == 4)) {
                listener.onMessage(tag, what);
            }
        } catch (Throwable t) {
        }

        // With no delegate it returns false, so the Handler handles the message itself as though
        // no callback were set.
        return delegate != null && delegate.handleMessage(msg);
    }
}
