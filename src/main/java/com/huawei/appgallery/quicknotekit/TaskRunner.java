/*
 * Single method that starts work and returns a Task of TaskResult.
 */
package com.huawei.appgallery.quicknotekit;

public interface TaskRunner {
    Task<TaskResult> run();
}
