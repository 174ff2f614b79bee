package com.huawei.appgallery.drive.docs.task.frame;

import com.huawei.appgallery.quicknotekit.AppLog;

import java.util.concurrent.Future;

/**
 *
 * define base interface of async task
 */

public abstract class ICTask implements Runnable{
    public enum TaskEnum {
        CACHE,
        FIX,
        SINGLE,
        SCHEDULE,
        DECRYPT,
        SYNC
    }

    /**
     *
     * @return internal task type
     * Add a method to identify different threads: single thread, fixed thread, cached thread, schedule timing task
     */
    public abstract TaskEnum getTaskType();

    /**
     *
     * @return unique name
     * Identifies each task, in order to perform different operations
     */
    public String getTaskName() {
        // The default name is the class name, so two unique tasks of the same class count as
        // duplicates.
        return getClass().getName();
    }

    /**
     * No-op by default. Subclasses may override it to keep the Future returned by the pool.
     */
    public void setFuture(Future<?> future) {}

    /**
     *
     * @return is Unique
     * Duplicate tasks are not allowed to be submitted
     */
    public abstract boolean isUnique();

    /**
     * Execute on non-UI threads
     */
    public abstract void execute();

    /**
     * Actions taken after the task is executed
     */
    public abstract void onFinally();

    @Override
    public void run() {
        // Exceptions from execute are logged and swallowed, so a scheduled task keeps repeating.
        // onFinally runs even if execute throws.
        try {
            execute();
        } catch (Exception e) {
            AppLog.warn(getTaskName(), "task error Exception");
        } finally {
            onFinally();
        }
    }
}
