/*
 * When the source task completes, runs a continuation that returns a task, then waits on that task
 * and passes its outcome to target through a ChainedListener. A continuation that throws, or
 * returns null, fails target directly.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.appgallery.quicknotekit.ContinuationTask;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.Task;

final class ContinuationForwarder implements CompleteCallback {
    final ContinuationTask continuation;
    final TaskImpl target;

    ContinuationForwarder(TaskImpl source,
                          ContinuationTask continuationTask,
                          TaskImpl target) {
        this.continuation = continuationTask;
        this.target = target;
    }

    @Override
    public final void onComplete(Task task) {
        Task nextTask;
        try {
            // The continuation runs for every outcome of the source task, including failure and
            // cancellation.
            nextTask = (Task) this.continuation.then(task);
        } catch (Exception e) {
            this.target.setException(e);
            return;
        }
        // A null task cannot be chained, so target fails with an explicit error instead.
        if (nextTask == null) {
            this.target.setException(
                    new NullPointerException("Continuation returned null"));
            return;
        }
        // Goes through the overload without an executor, so the chained copy runs on the default
        // executor.
        nextTask.addOnCompleteListener(new ChainedListener(this));
    }
}
