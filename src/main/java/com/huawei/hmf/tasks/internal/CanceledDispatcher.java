/*
 * Wraps a cancel callback so that it runs on a given executor only when the observed task ended
 * cancelled; cancel() detaches the callback, so a runnable that was already posted does nothing.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.appgallery.quicknotekit.CancellableTask;
import com.huawei.appgallery.quicknotekit.CancelCallback;
import com.huawei.appgallery.quicknotekit.Task;

import java.util.concurrent.Executor;

public final class CanceledDispatcher<TResult> implements CancellableTask<TResult> {

    /**
     * Guards listener. Both cancel() and the posted runnable take this lock, so once cancel()
     * returns, no later run reaches the callback.
     */
    private final Object lock = new Object();
    private CancelCallback listener;
    private Executor executor;

    CanceledDispatcher(Executor executor, CancelCallback listener) {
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
        // Success and failure post nothing, so this callback never sees those outcomes.
        if (task.isCanceled()) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onCanceled();
                        }
                    }
                }
            });
        }
    }
}
