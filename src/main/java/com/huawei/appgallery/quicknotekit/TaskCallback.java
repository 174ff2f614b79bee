/*
 * Receives a TaskFuture of type T through its one method, onResult.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Task callback.
 */
public interface TaskCallback<T> {
    void onResult(TaskFuture<T> result);
}
