/*
 * Holds one scheduled executor per instance with two daemon threads, all named sy-scheduled, so
 * pending tasks never keep the JVM from exiting.
 */
package com.torritor.sy.sdk.core.utils.sync;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * SDK 共用的定时线程池
 */
public class AsyncFactory {
    private final ScheduledExecutorService scheduled = Executors.newScheduledThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "sy-scheduled");
        thread.setDaemon(true);
        return thread;
    });

    public ScheduledExecutorService getScheduled() {
        return scheduled;
    }
}
