/*
 * Keeps one shared queue of TaskFuture objects so that they can all be cancelled at once. Callers
 * add a future with register and drop it with unregister. cancelAll cancels every non-null entry
 * and then empties the queue.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class CancelableTaskRegistry {
    private static CancelableTaskRegistry instance = new CancelableTaskRegistry();
    /**
     * A ConcurrentLinkedQueue lets cancelAll iterate while other threads add or remove futures,
     * without a ConcurrentModificationException.
     */
    private ConcurrentLinkedQueue<TaskFuture> tasks = new ConcurrentLinkedQueue<>();

    private CancelableTaskRegistry() {
    }

    public static CancelableTaskRegistry getInstance() {
        return instance;
    }

    public void cancelAll() {
        for (TaskFuture future : tasks) {
            if (future != null) {
                future.cancel();
            }
        }
        tasks.clear();
    }

    public void register(TaskFuture future) {
        // An entry equal to one already queued is skipped, so a future is cancelled at most once
        // per cancelAll.
        if (!tasks.contains(future)) {
            tasks.add(future);
        }
    }

    public void unregister(TaskFuture future) {
        if (tasks.contains(future)) {
            tasks.remove(future);
        }
    }
}
