package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.Executor;

/**
 * The outcome of an asynchronous operation: it completes once, with a result, an exception or a
 * cancellation, and tells the listeners added to it. Continuations chain further work on it.
 * com.huawei.hmf.tasks.internal.TaskImpl is the implementation.
 */
public abstract class Task<TResult> {
    public abstract Task<TResult> addOnCanceledListener(CancelCallback cancelListener);

    public abstract Task<TResult> addOnCanceledListener(Executor executor, CancelCallback cancelListener);

    public abstract Task<TResult> addOnCompleteListener(CompleteCallback<TResult> onCompleteListener);

    public abstract Task<TResult> addOnCompleteListener(Executor executor, CompleteCallback<TResult> onCompleteListener);

    public abstract Task<TResult> addOnFailureListener(FailureCallback failureListener);

    public abstract Task<TResult> addOnFailureListener(Executor executor, FailureCallback failureListener);

    public abstract Task<TResult> addOnSuccessListener(SuccessCallback<TResult> successListener);

    public abstract Task<TResult> addOnSuccessListener(Executor executor, SuccessCallback<TResult> successListener);

    public abstract <TContinuationResult> Task<TContinuationResult> continueWith(
            ContinuationTask<TResult, TContinuationResult> continuation);

    public abstract <TContinuationResult> Task<TContinuationResult> continueWith(
            Executor executor, ContinuationTask<TResult, TContinuationResult> continuation);

    public abstract <TContinuationResult> Task<TContinuationResult> continueWithTask(
            ContinuationTask<TResult, Task<TContinuationResult>> continuation);

    public abstract <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Executor executor, ContinuationTask<TResult, Task<TContinuationResult>> continuation);

    /**
     * The exception the task failed with, or null.
     */
    public abstract Exception getException();

    /**
     * The result; a failed task throws its exception wrapped in a RuntimeException.
     */
    public abstract TResult getResult();

    public abstract boolean isCanceled();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();
}
