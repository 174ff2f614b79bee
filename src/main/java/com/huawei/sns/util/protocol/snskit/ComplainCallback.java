/*
 * Receives the events of a complaint transfer: start, percentage progress, error codes,
 * completion, cancellation and a cancel-flag future.
 */
package com.huawei.sns.util.protocol.snskit;

import com.huawei.appgallery.quicknotekit.TaskFuture;

public interface ComplainCallback {
    void onTaskStart();

    void onProgress(int percent);

    void onError(int resultCode);

    void onComplete();

    void onCancelled();

    void onCancelFlagReady(TaskFuture<Boolean> future);
}
