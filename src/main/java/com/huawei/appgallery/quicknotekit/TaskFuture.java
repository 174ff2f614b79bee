package com.huawei.appgallery.quicknotekit;

/**
 * A handle to a task and its result.
 */
public interface TaskFuture<T> {
    /**
     *  Returns the result of the task.
     * @return T
     */
    T get();

    /**
     *  Cancels the task.
     */
    void cancel();

    /**
     *  Returns true if the task is complete
     * @return boolean
     */
    boolean isDone();
}
