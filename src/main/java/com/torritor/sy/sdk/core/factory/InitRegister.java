/*
 * Holds Runnables until ready() is first called, then runs the queued ones in registration order
 * on the calling thread. After that, invokeCallback runs each new callback at once on the caller's
 * thread.
 */
package com.torritor.sy.sdk.core.factory;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化回调登记：Application 初始化完成前登记的回调会等到完成后再执行
 */
public class InitRegister {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean ready = false;

    public synchronized void invokeCallback(Runnable callback) {
        if (ready) {
            callback.run();
        } else {
            pending.add(callback);
        }
    }

    void ready() {
        List<Runnable> callbacks;
        synchronized (this) {
            if (ready) {
                return;
            }
            ready = true;
            // The queue is copied and cleared under the lock, then run outside it, so a callback
            // that registers another runs the new one at once.
            callbacks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable callback : callbacks) {
            callback.run();
        }
    }
}
