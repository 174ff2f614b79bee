/*
 * Counts settled inputs for Tasks.whenAll and settles the joined task once every input has
 * reported. Each callback updates the state and checks for completion under one lock, so
 * concurrent callbacks from the internal executor cannot lose a count.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.appgallery.quicknotekit.CancelCallback;
import com.huawei.appgallery.quicknotekit.FailureCallback;
import com.huawei.appgallery.quicknotekit.SuccessCallback;

import java.util.concurrent.ExecutionException;

final class WhenAllListener<TResult> implements CancelCallback, FailureCallback, SuccessCallback<TResult> {
    private boolean cancelled;
    private int completedCount;
    /**
     * Holds the most recent failure, overwriting any earlier one.
     */
    private Exception exception;
    private final Object lock = new Object();
    private final int totalCount;
    private final TaskImpl<Void> taskCompleter;

    WhenAllListener(int totalCount, TaskImpl<Void> taskCompleter) {
        this.totalCount = totalCount;
        this.taskCompleter = taskCompleter;
    }

    /**
     * Failure outranks cancellation, and cancellation outranks success. Example: with three inputs
     * that fail, are cancelled and succeed in any order, the third callback brings completedCount
     * to 3, and the joined task fails with an ExecutionException that wraps the failure.
     */
    private void checkCompletion() {
        if (this.completedCount >= this.totalCount) {
            if (this.exception != null) {
                this.taskCompleter.setException(new ExecutionException("a task failed", this.exception));
            } else if (this.cancelled) {
                this.taskCompleter.trySetCancelled();
            } else {
                this.taskCompleter.setResult(null);
            }
        }
    }

    @Override
    public final void onCanceled() {
        synchronized (this.lock) {
            this.completedCount++;
            this.cancelled = true;
            checkCompletion();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        synchronized (this.lock) {
            this.completedCount++;
            this.exception = e;
            checkCompletion();
        }
    }

    @Override
    public final void onSuccess(TResult tResult) {
        synchronized (this.lock) {
            this.completedCount++;
            checkCompletion();
        }
    }
}
