package com.huawei.appgallery.quicknotekit;

/**
 * Runs a request to the instant-messaging SDK on the calling thread and returns its result.
 */
public interface TaskHandler {
    TaskResult2 execute(ImRequest request);
}
