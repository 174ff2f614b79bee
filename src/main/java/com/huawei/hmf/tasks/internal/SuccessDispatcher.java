/*
 * Wraps a success callback so that it runs on a given executor with the task's result, only when
 * the observed task succeeded; cancel() detaches the callback.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.appgallery.quicknotekit.CancellableTask;
import com.huawei.appgallery.quicknotekit.SuccessCallback;
import com.huawei.appgallery.quicknotekit.Task;

import java.util.concurrent.Executor;

public final class SuccessDispatcher<TResult> implements CancellableTask<TResult> {

    /**
     * Taken by both cancel() and the posted runnable, so clearing listener stops any run that has
     * not yet entered the lock.
     */
    private final Object lock = new Object();
    private SuccessCallback<TResult> listener;
    private Executor executor;

    SuccessDispatcher(Executor executor, SuccessCallback<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // For TaskImpl, isSuccessful already rules out cancellation; the extra check keeps the
        // same rule for any other Task implementation.
        if (task.isSuccessful() && !task.isCanceled()) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (lock) {
                        if (listener != null) {
                            // The result is read on the executor thread after the task has
                            // settled, so it is the final value.
                            listener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
