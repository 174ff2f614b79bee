package com.huawei.appgallery.quicknotekit;

/**
 * Told when a Task completes, whatever its outcome.
 */
public interface CompleteCallback<TResult> {
    void onComplete(Task<TResult> task);
}
