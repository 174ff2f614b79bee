package com.huawei.appgallery.quicknotekit;

/**
 * Told when a Task completes, whatever its outcome.
 */
public interface ResultCallback5<TResult> {
    void onComplete(Task<TResult> task);
}
