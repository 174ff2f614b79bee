/*
 * Wraps a failure callback so that it runs on a given executor, receiving the task's exception,
 * only when the observed task ended neither successful nor cancelled; cancel() detaches the
 * callback.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.appgallery.quicknotekit.CancellableTask;
import com.huawei.appgallery.quicknotekit.FailureCallback;
import com.huawei.appgallery.quicknotekit.Task;

import java.util.concurrent.Executor;

public final class FailureDispatcher<TResult> implements CancellableTask<TResult> {

    /**
     * Both cancel() and the runnable lock this, so after cancel() returns, a pending run sees null
     * and skips the callback.
     */
    private final Object lock = new Object();
    private FailureCallback listener;
    private Executor executor;

    FailureDispatcher(Executor executor, FailureCallback listener) {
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
        // onComplete is called only on a completed task, so this condition picks out completion
        // with an exception.
        if (!(task.isSuccessful() || task.isCanceled())) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onFailure(task.getException());
                        }
                    }
                }
            });
        }
    }
}
