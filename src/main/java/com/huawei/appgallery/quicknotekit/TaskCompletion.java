package com.huawei.appgallery.quicknotekit;

import com.huawei.hmf.tasks.internal.TaskImpl;

/**
 * 用于设置任务结果的对象
 *
 * @param <TResult>
 *         结果类型
 */
public class TaskCompletion<TResult> {
    /**
     * One task per instance; getTask always returns this same object.
     */
    private final TaskImpl<TResult> task;

    /**
     * 构造函数
     */
    public TaskCompletion() {
        task = new TaskImpl<>();
    }

    /**
     * 构造函数
     *
     * @param dispatcher
     *         分发器
     */
    public TaskCompletion(Dispatcher dispatcher) {
        task = new TaskImpl<>();
        // The posted runnable calls trySetCancelled on this task, which may run before or after a
        // result is set.
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                task.trySetCancelled();
            }
        });
    }

    /**
     * 设置异常
     *
     * @param exception
     *         exception
     */
    public void setException(Exception exception) {
        task.setException(exception);
    }

    /**
     * 设置结果
     *
     * @param result
     *         result bean
     */
    public void setResult(TResult result) {
        task.setResult(result);
    }

    /**
     * 获取task
     *
     * @return task
     */
    public Task<TResult> getTask() {
        return task;
    }

}
