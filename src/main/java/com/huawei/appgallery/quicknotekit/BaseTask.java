/*
 * Runnable base whose run calls execute and logs a warning for any Exception it throws, so the
 * exception does not escape run.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloud.base.util.Logger;

import java.util.concurrent.Future;

/**
 * 基础任务
 */
public abstract class BaseTask implements Runnable {

    private static final Logger LOGGER = Logger.getLogger("Task");

    public void setFuture(Future<?> future) {
    }

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            LOGGER.w("task error: Exception");
        }
    }

    public abstract void execute();
}
