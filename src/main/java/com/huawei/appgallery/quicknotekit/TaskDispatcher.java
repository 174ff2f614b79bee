package com.huawei.appgallery.quicknotekit;

/**
 * The pool that dispatches the social features' jobs, apart from the general TaskExecutor2 pool.
 */
public final class TaskDispatcher extends TaskExecutor2 {
    private static final TaskDispatcher INSTANCE = new TaskDispatcher();

    private TaskDispatcher() {
        super("task-dispatcher");
    }

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    public <T> TaskFuture<T> dispatch(Transformer<T> job) {
        return submit(job);
    }

    public <T> TaskFuture<T> dispatch(Transformer<T> job, TaskCallback<T> callback) {
        return submitWithCallback(job, callback);
    }
}
