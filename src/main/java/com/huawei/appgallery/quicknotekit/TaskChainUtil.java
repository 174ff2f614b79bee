/*
 * Chains follow-up work onto a Task. thenApply completes a new task with the function's value, or
 * with the function's exception or the source task's exception. thenCompose returns the task the
 * function makes, turning either kind of failure into a failed task.
 */
package com.huawei.appgallery.quicknotekit;

public class TaskChainUtil {
    public static <T, R> Task<T> thenApply(Task<R> current, final ContinuationTask<R, T> func) {
        final TaskCompletion<T> chainTask = new TaskCompletion<>();
        current.addOnCompleteListener(new CompleteCallback<R>() {
            @Override
            public void onComplete(Task<R> task) {
                Exception exception;
                if (task.isSuccessful()) {
                    try {
                        chainTask.setResult(func.then(task));
                        // Returning here skips setException, so a task that succeeds is completed
                        // exactly once.
                        return;
                    } catch (Exception e) {
                        exception = e;
                    }
                } else {
                    exception = task.getException();
                }
                chainTask.setException(exception);
            }
        });
        return chainTask.getTask();
    }

    public static <T, R> Task<T> thenCompose(Task<R> current, final ContinuationTask<R, Task<T>> func) {
        return current.continueWithTask(task -> {
            if (task.isSuccessful()) {
                try {
                    return func.then(task);
                } catch (Exception e) {
                    return TaskUtils.failedTask(e);
                }
            } else {
                return TaskUtils.failedTask(task.getException());
            }
        });
    }
}
