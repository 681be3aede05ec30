package com.talrelor.deepguard.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务执行器: each instance runs its work in order on its own background thread.
 */
public final class TaskExecutor {
    private static final String TAG = "deepguard-task";
    private static final AtomicInteger count = new AtomicInteger();

    // Daemon thread: an idle executor never keeps the process alive.
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, TAG + "-" + count.incrementAndGet());
        t.setDaemon(true);
        return t;
    });

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
