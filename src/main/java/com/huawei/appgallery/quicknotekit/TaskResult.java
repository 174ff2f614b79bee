/*
 * Pairs a success flag with an exception: success() yields true and a null exception, while
 * failure(e) yields false and e.
 */
package com.huawei.appgallery.quicknotekit;

public class TaskResult {
    public final Exception exception;
    public boolean success;

    private TaskResult() {
        exception = null;
        success = true;
    }

    private TaskResult(Exception e) {
        exception = e;
        success = false;
    }

    public static TaskResult success() {
        return new TaskResult();
    }

    public static TaskResult failure(Exception e) {
        return new TaskResult(e);
    }
}
