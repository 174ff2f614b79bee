/*
 * A task that can be completed from outside: the first of setResult, setException or
 * trySetCancelled settles it, and every later attempt is ignored. Callbacks are wrapped in
 * dispatcher objects. These queue in listeners until completion and are then told under the lock,
 * in the order they were added, and each dispatcher decides from the outcome whether to post its
 * callback to its executor. A dispatcher added after completion is told at once on the thread that
 * added it. continueWith and continueWithTask create a new TaskImpl and register a completion
 * callback that settles it from this task's outcome.
 */
package com.huawei.hmf.tasks.internal;

import com.huawei.appgallery.quicknotekit.CancellableTask;
import com.huawei.appgallery.quicknotekit.CancelCallback;
import com.huawei.appgallery.quicknotekit.ContinuationTask;
import com.huawei.appgallery.quicknotekit.FailureCallback;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.SuccessCallback;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class TaskImpl<TResult> extends Task<TResult> {

    /**
     * Set once by the first settling call and never reset; this is what turns later setResult,
     * setException and trySetCancelled calls into no-ops.
     */
    private boolean completed;
    /**
     * Volatile because isCanceled reads it without taking the lock.
     */
    private volatile boolean cancelled;
    private final Object lock = new Object();
    /**
     * Holds pending dispatchers before completion; notifyListeners then sets it to null. This
     * cannot break addListener, which appends only while the task is incomplete.
     */
    private List<CancellableTask<TResult>> listeners = new ArrayList();
    private Exception exception;
    private TResult result;

    /**
     * Checks completion and appends in one locked step. A dispatcher is therefore either queued
     * and later told by the settling call, or, if the task has already settled, told here on the
     * caller's thread outside the lock; it is never told twice and never missed.
     */
    private Task<TResult> addListener(CancellableTask<TResult> listener) {
        boolean isComplete;
        synchronized (this.lock) {
            isComplete = isComplete();
            if (!isComplete) {
                this.listeners.add(listener);
            }
        }
        if (isComplete) {
            listener.onComplete(this);
        }
        return this;
    }

    /**
     * Each settling method calls this while still holding the lock and after writing the outcome
     * fields, so every dispatcher sees the final state; checked exceptions are rethrown as
     * RuntimeException.
     */
    private void notifyListeners() {
        synchronized (this.lock) {
            for (CancellableTask<TResult> listener : this.listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e2) {
                    throw new RuntimeException(e2);
                }
            }
            // Drops the queue so its dispatchers can be collected; none are added after completed
            // is true.
            this.listeners = null;
        }
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWith(final ContinuationTask<TResult, TContinuationResult> continuation) {
        return continueWith(TaskExecutors.defaultExecutor(), continuation);
    }

    @Override
    public final Task<TResult> addOnCompleteListener(CompleteCallback<TResult> onCompleteListener) {
        return addOnCompleteListener(TaskExecutors.defaultExecutor(), onCompleteListener);
    }

    @Override
    public final Task<TResult> addOnSuccessListener(SuccessCallback<TResult> successListener) {
        return addOnSuccessListener(TaskExecutors.defaultExecutor(), successListener);
    }

    @Override
    public final Task<TResult> addOnFailureListener(FailureCallback failureListener) {
        return addOnFailureListener(TaskExecutors.defaultExecutor(), failureListener);
    }

    @Override
    public final Task<TResult> addOnCanceledListener(CancelCallback cancelListener) {
        return addOnCanceledListener(TaskExecutors.defaultExecutor(), cancelListener);
    }

    /**
     * If this task is cancelled, the new task is cancelled too. On success or failure the
     * continuation runs, and its return value, or the exception it throws, settles the new task.
     * Example: a failed source whose continuation returns 0 gives a new task with result 0.
     */
    public final <TContinuationResult> Task<TContinuationResult> continueWith(final Executor executor, final ContinuationTask<TResult, TContinuationResult> continuation) {
        final TaskImpl task = new TaskImpl();
        addOnCompleteListener(executor, new CompleteCallback<TResult>() {
            @Override
            public final void onComplete(Task<TResult> completedTask) {
                if (completedTask.isCanceled()) {
                    task.trySetCancelled();
                    return;
                }
                try {
                    task.setResult(continuation.then(completedTask));
                } catch (Exception e) {
                    task.setException(e);
                }
            }
        });
        return task;
    }

    @Override
    public final Task<TResult> addOnCanceledListener(Executor executor, CancelCallback cancelListener) {
        return addListener(new CanceledDispatcher(executor, cancelListener));
    }

    @Override
    public Task<TResult> addOnCompleteListener(Executor executor, CompleteCallback<TResult> onCompleteListener) {
        return addListener(new CompleteDispatcher(executor, onCompleteListener));
    }

    @Override
    public Task<TResult> addOnFailureListener(Executor executor, FailureCallback failureListener) {
        return addListener(new FailureDispatcher(executor, failureListener));
    }

    @Override
    public Task<TResult> addOnSuccessListener(Executor executor, SuccessCallback<TResult> successListener) {
        return addListener(new SuccessDispatcher(executor, successListener));
    }

    @Override
    public Exception getException() {
        Exception exception;
        synchronized (this.lock) {
            exception = this.exception;
        }
        return exception;
    }

    /**
     * The first settling call wins; a second setException, or a setResult after this one, changes
     * nothing.
     */
    public void setException(Exception exception) {
        synchronized (this.lock) {
            if (this.completed) {
                return;
            }
            this.completed = true;
            this.exception = exception;
            // Wakes any thread blocked in lock.wait() before the listeners are told.
            this.lock.notifyAll();
            notifyListeners();
        }
    }

    public void setResult(TResult result) {
        synchronized (this.lock) {
            if (this.completed) {
                return;
            }
            this.completed = true;
            this.result = result;
            this.lock.notifyAll();
            notifyListeners();
        }
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            final ContinuationTask<TResult, Task<TContinuationResult>> continuation) {
        return continueWithTask(TaskExecutors.defaultExecutor(), continuation);
    }

    /**
     * The returned task settles only when the task produced by the continuation settles;
     * ContinuationForwarder and ChainedListener carry that outcome across.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Executor executor,
            final ContinuationTask<TResult, Task<TContinuationResult>> continuation) {
        TaskImpl taskImpl = new TaskImpl();
        addOnCompleteListener(executor, new ContinuationForwarder(
                this, continuation, taskImpl));
        return taskImpl;
    }

    /**
     * A stored exception is thrown wrapped in a RuntimeException. Otherwise result is returned,
     * which is null before completion, after cancellation, or when null was set.
     */
    @Override
    public TResult getResult() {
        TResult value;
        synchronized (this.lock) {
            if (this.exception != null) {
                throw new RuntimeException(this.exception);
            }
            value = this.result;
        }
        return value;
    }

    @Override
    public boolean isCanceled() {
        return this.cancelled;
    }

    @Override
    public boolean isComplete() {
        boolean complete;
        synchronized (this.lock) {
            complete = this.completed;
        }
        return complete;
    }

    /**
     * True only when the task is completed, not cancelled and has no stored exception; a task
     * settled by setException(null) therefore counts as successful.
     */
    @Override
    public boolean isSuccessful() {
        boolean successful = false;
        synchronized (this.lock) {
            if (this.completed && !isCanceled() && this.exception == null) {
                successful = true;
            }
        }
        return successful;
    }

    /**
     * Returns false and changes nothing if the task has already settled. Otherwise it marks the
     * task completed and cancelled, leaves result and exception unset, tells the listeners and
     * returns true.
     */
    public boolean trySetCancelled() {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.cancelled = true;
            this.lock.notifyAll();
            notifyListeners();
            return true;
        }
    }
}
