package com.huawei.appgallery.quicknotekit;

/**
 * Subclass of BaseTask that adds only a no-argument constructor.
 */
public class PendingTask<TResult> extends BaseTask<TResult> {
    public PendingTask() {
        new CompletionSource<>();
    }
}
