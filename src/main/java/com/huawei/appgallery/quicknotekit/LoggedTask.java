/*
 * Runnable base whose run calls execute and catches any Exception, logging a fixed warning without
 * its details, so a failing task never throws an Exception out of run.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloud.base.util.Logger;

import java.util.concurrent.Future;

public abstract class LoggedTask implements Runnable {
    private static final Logger logger = Logger.getLogger("Task");

    public abstract void execute();

    public void setFuture(Future<?> future) {
    }

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            logger.w("task error: Exception");
        }
    }
}
