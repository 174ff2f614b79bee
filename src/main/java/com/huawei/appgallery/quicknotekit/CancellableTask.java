package com.huawei.appgallery.quicknotekit;

/**
 * TResult is the type of the value inside the Task that onComplete receives.
 */
public interface CancellableTask<TResult> {
    void onComplete(Task<TResult> result2);

    void cancel();
}
