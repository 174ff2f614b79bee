package com.huawei.appgallery.quicknotekit;

/**
 * TResult is the type of the value inside the Result2 that onComplete receives.
 */
public interface CancellableTask<TResult> {
    void onComplete(Result2<TResult> result2);

    void cancel();
}
