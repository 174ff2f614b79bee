package com.huawei.appgallery.quicknotekit;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface LoadTask {
    /**
     * Runs the task.
     */
    void run();
}
