/*
 * Static helpers over the Tasks library: make already completed or failed tasks, combine
 * collections of tasks, and run a Callable on the default, IO or a given executor through one
 * shared Tasks instance. They also block a worker thread until a task finishes, with or without a
 * time limit.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hmf.tasks.internal.Tasks;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TaskUtils {
    private static Tasks taskExecutor = new Tasks();

    public static <TResult> Task<TResult> failedTask(Exception exc) {
        TaskCompletion taskCompletionSource = new TaskCompletion();
        taskCompletionSource.setException(exc);
        return taskCompletionSource.getTask();
    }

    public static <TResult> Task<TResult> successTask(TResult tresult) {
        return Tasks.forResult(tresult);
    }

    public static Task<List<Task<?>>> whenAllTasks(Collection<? extends Task<?>> collection) {
        return Tasks.whenAllTasks(collection);
    }

    public static <TResult> Task<TResult> runAsync(Callable<TResult> callable) {
        return taskExecutor.callAsync(TaskExecutors.defaultExecutor(), callable);
    }

    public static <TResult> Task<TResult> runIoAsync(Callable<TResult> callable) {
        return taskExecutor.callAsync(TaskExecutors.ioExecutor(), callable);
    }

    public static <TResult> Task<TResult> runAsyncOn(Executor executor, Callable<TResult> callable) {
        return taskExecutor.callAsync(executor, callable);
    }

    /**
     * Rejected on the main thread. A finished task is read at once. Otherwise one WaitListener is
     * registered for both success and failure, since only one of them fires, and the thread waits
     * on its latch before Tasks.await reads the outcome.
     */
    public static <TResult> TResult awaitResult(Task<TResult> task) throws ExecutionException, InterruptedException {
        Tasks.checkNotMainThread("await must not be called on the UI thread");
        if (task.isComplete()) {
            return Tasks.await(task);
        }
        Tasks.WaitListener waitListener = new Tasks.WaitListener();
        task.addOnSuccessListener((SuccessCallback) waitListener).addOnFailureListener((FailureCallback) waitListener);
        waitListener.latch.await();
        return Tasks.await(task);
    }

    /**
     * Same flow, but the latch wait is bounded. awaitResultTimed(task, 5, SECONDS) on a task still
     * pending after 5 seconds throws TimeoutException, while an already complete task skips the
     * wait.
     */
    public static <TResult> TResult awaitResultTimed(Task<TResult> task, long j, TimeUnit timeUnit) throws ExecutionException, InterruptedException, TimeoutException {
        Tasks.checkNotMainThread("await must not be called on the UI thread");
        if (!task.isComplete()) {
            Tasks.WaitListener waitListener = new Tasks.WaitListener();
            task.addOnSuccessListener((SuccessCallback) waitListener).addOnFailureListener((FailureCallback) waitListener);
            if (!waitListener.latch.await(j, timeUnit)) {
                throw new TimeoutException("Timed out waiting for Task");
            }
        }
        return Tasks.await(task);
    }

    public static <TResult> Task<List<TResult>> whenAllValues(Collection<? extends Task<TResult>> collection) {
        return Tasks.whenAllResults(collection);
    }
}
