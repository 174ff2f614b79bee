/*
 * Process-wide singleton that forwards background execution, main-thread checks and main-thread
 * posting to a delegate executor. The delegate starts out as a DefaultExecutor created together
 * with the singleton.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.Executor;

public class AppExecutor extends BaseExecutor {
    /**
     * volatile so the unsynchronized fast-path read in getInstance sees a fully constructed
     * object.
     */
    private static volatile AppExecutor instance;
    private BaseExecutor defaultExecutor = new DefaultExecutor();
    private BaseExecutor executor = this.defaultExecutor;

    static {
        new Executor() {
            @Override
            public void execute(Runnable runnable) {
                AppExecutor.getInstance().postToMain(runnable);
            }
        };
        new Executor() {
            @Override
            public void execute(Runnable runnable) {
                AppExecutor.getInstance().execute(runnable);
            }
        };
    }

    private AppExecutor() {
    }

    public static AppExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        // The second null check under the lock stops two racing first callers from each creating
        // an instance.
        synchronized (AppExecutor.class) {
            if (instance == null) {
                instance = new AppExecutor();
            }
        }
        return instance;
    }

    @Override
    public void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    @Override
    public boolean isOnMainThread() {
        return this.executor.isOnMainThread();
    }

    @Override
    public void postToMain(Runnable runnable) {
        this.executor.postToMain(runnable);
    }
}
