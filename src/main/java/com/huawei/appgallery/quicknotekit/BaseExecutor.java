package com.huawei.appgallery.quicknotekit;

/**
 * Runs work off the main thread and posts work to it.
 */
public abstract class BaseExecutor {
    /**
     * Runs the task on a background thread.
     */
    public abstract void execute(Runnable runnable);

    public abstract boolean isOnMainThread();

    /**
     * Runs the task on the main thread.
     */
    public abstract void postToMain(Runnable runnable);
}
