/*
 * Source of an asynchronous result that takes separate success and failure callbacks, returning a
 * Disposable, or one combined listener.
 */
package com.huawei.appgallery.quicknotekit;

public interface ResultTask<TResult> {
    Disposable addOnSuccessOrFailureListener(ResultCallback9<TResult> onSuccess, ResultCallback9<? super Exception> onFailure);

    void addListener(ResultCallback11<TResult> listener);
}
