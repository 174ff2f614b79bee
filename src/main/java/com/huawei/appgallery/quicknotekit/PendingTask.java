package com.huawei.appgallery.quicknotekit;

/**
 * A completion source whose task is made when it is built and completed later through setResult
 * or setException.
 */
public class PendingTask<TResult> extends TaskCompletion<TResult> {
    public PendingTask() {
        super();
    }
}
