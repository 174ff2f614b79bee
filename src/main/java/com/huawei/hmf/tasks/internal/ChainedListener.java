/*
 * Copies the outcome of the task returned by a continuation onto the forwarder's target task, so
 * the target settles the same way that inner task did.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.Task;

final class ChainedListener implements CompleteCallback {
    final ContinuationForwarder forwarder;

    ChainedListener(ContinuationForwarder continuationForwarder) {
        this.forwarder = continuationForwarder;
    }

    @Override
    public final void onComplete(Task task) {
        // Success is checked first, then cancellation; any other outcome counts as failure, and
        // its exception is passed on.
        if (task.isSuccessful()) {
            this.forwarder.target.setResult(task.getResult());
        } else if (task.isCanceled()) {
            this.forwarder.target.trySetCancelled();
        } else {
            this.forwarder.target.setException(task.getException());
        }
    }
}
