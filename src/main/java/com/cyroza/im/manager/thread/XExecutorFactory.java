package com.cyroza.im.manager.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The IM library's background threads: a cached pool.
 */
public class XExecutorFactory {

    private static XExecutorFactory cacheExecutor;

    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static synchronized XExecutorFactory getCacheExecutor() {
        if (cacheExecutor == null) {
            cacheExecutor = new XExecutorFactory();
        }
        return cacheExecutor;
    }

    public void executeOnBackgroundThread(Runnable runnable) {
        pool.execute(runnable);
    }
}
