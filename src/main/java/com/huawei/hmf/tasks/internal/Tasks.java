/*
 * Static helpers for building and joining tasks. forResult returns a task that has already
 * succeeded, and callAsync settles a task from a Callable run on an executor. whenAll joins a
 * collection by registering one shared WhenAllListener as the success, failure and cancel callback
 * of each input. whenAllTasks and whenAllResults chain continueWith onto the joined task to turn
 * it into a list. WaitListener is a one-shot latch that any outcome of a task counts down.
 */
package com.huawei.hmf.tasks.internal;

import android.os.Looper;

import com.huawei.appgallery.quicknotekit.ContinuationTask;
import com.huawei.appgallery.quicknotekit.CancelCallback;
import com.huawei.appgallery.quicknotekit.FailureCallback;
import com.huawei.appgallery.quicknotekit.SuccessCallback;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.appgallery.quicknotekit.TaskExecutors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Tasks {
    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskCompletion taskCompletion = new TaskCompletion();
        taskCompletion.setResult(result);
        return taskCompletion.getTask();
    }

    public static Task<List<Task<?>>> whenAllTasks(
            final Collection<? extends Task<?>> tasks) {
        // continueWith runs this on success and on failure and skips it only on cancellation, so
        // the copy of the input list is returned even when an input failed.
        return whenAll(tasks).continueWith(new ContinuationTask() {
            @Override
            public final Object then(Task task) throws Exception {
                List<Task<?>> arrayList = new ArrayList(tasks.size());
                arrayList.addAll(tasks);
                return arrayList;
            }
        });
    }

    /**
     * Checks the current state only. A successful task returns its result; any other state,
     * including an incomplete or cancelled task, throws ExecutionException around getException().
     */
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }

    public static void checkNotMainThread(String str) {
        // A thread without a looper gets null here, which differs from the main looper, so such a
        // thread passes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(str);
        }
    }

    public final <TResult> Task<TResult> callAsync(
            Executor executor, final Callable<TResult> callable) {
        final TaskCompletion taskCompletion = new TaskCompletion();
        try {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        taskCompletion.setResult(callable.call());
                    } catch (Exception e) {
                        taskCompletion.setException(e);
                    }
                }
            });
        } catch (Exception e) {
            // Reached when execute itself throws, for example when the executor rejects the
            // runnable; in that case the callable never ran.
            taskCompletion.setException(e);
        }
        return taskCompletion.getTask();
    }

    public static <TResult> Task<List<TResult>> whenAllResults(
            final Collection<? extends Task<?>> tasks) {
        // Results are read in the collection's iteration order. If an input failed, its getResult
        // throws a RuntimeException here, which continueWith catches and stores as the returned
        // task's exception.
        return whenAll(tasks).continueWith(new ContinuationTask() {
            @Override
            public final Object then(Task task) throws Exception {
                List<Object> arrayList = new ArrayList();
                for (Task resultTask : tasks) {
                    arrayList.add(resultTask.getResult());
                }
                return arrayList;
            }
        });
    }

    public static Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
        // An empty collection gives a task that has already succeeded with a null result, since
        // there is nothing to wait for.
        if (tasks.isEmpty()) {
            return forResult(null);
        }
        // Every element is checked before any listener is added, so a null element leaves no input
        // with a callback registered.
        for (Task task : tasks) {
            if (task == null) {
                throw new NullPointerException("task can not is null");
            }
        }
        TaskImpl taskImpl = new TaskImpl();
        WhenAllListener whenAllListener = new WhenAllListener(tasks.size(), taskImpl);
        for (Task task : tasks) {
            // With the dispatchers here, each settled task fires exactly one of these three
            // callbacks, so the shared listener is called once per input and its count reaches
            // tasks.size().
            task.addOnSuccessListener(TaskExecutors.internalExecutor(), whenAllListener);
            task.addOnFailureListener(TaskExecutors.internalExecutor(), whenAllListener);
            task.addOnCanceledListener(TaskExecutors.internalExecutor(), whenAllListener);
        }
        return taskImpl;
    }

    public static final class WaitListener<TResult> implements CancelCallback, FailureCallback, SuccessCallback<TResult> {
        /**
         * Starts at one: the first of the three callbacks releases it, and later calls leave it at
         * zero.
         */
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public final void onCanceled() {
            this.latch.countDown();
        }

        @Override
        public final void onFailure(Exception exception) {
            this.latch.countDown();
        }

        @Override
        public final void onSuccess(TResult tResult) {
            this.latch.countDown();
        }
    }
}
