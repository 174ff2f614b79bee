/*
 * Wraps a completion callback so that it runs on a given executor for every outcome of the
 * observed task, whether success, failure or cancellation, until cancel() detaches it.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.appgallery.quicknotekit.CancellableTask;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.Task;

import java.util.concurrent.Executor;

public final class CompleteDispatcher<TResult> implements CancellableTask<TResult> {

    /**
     * Shared by cancel() and the posted runnable, so a run that enters after cancel() finds
     * listener null and does nothing.
     */
    private final Object lock = new Object();
    private CompleteCallback<TResult> listener;
    Executor executor;

    CompleteDispatcher(Executor executor, CompleteCallback<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    @Override
    public void onComplete(final Task<TResult> task) {
        // There is no filter on state here: each completion posts exactly one runnable.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (listener != null) {
                        listener.onComplete(task);
                    }
                }
            }
        });
    }
}
