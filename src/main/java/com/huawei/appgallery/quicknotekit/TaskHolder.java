package com.huawei.appgallery.quicknotekit;

/**
 * Holds the task a holder was made for; null when it was made without one.
 */
public class TaskHolder {
    private final Object task;

    public TaskHolder(Object task) {
        this.task = task;
    }
}
