/*
 * Runs a wrapped task and catches and logs any Throwable it raises, so a failing swap or cancel
 * task does not propagate out of the executor's thread. A null task does nothing.
 */
package com.huawei.hms.push.plugin.base;

import com.huawei.hms.support.log.HMSLog;

public class TaskWrapper implements Runnable {
    public Runnable task;

    public TaskWrapper(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        Runnable runnable = this.task;
        if (runnable != null) {
            try {
                runnable.run();
            } catch (Throwable e) {
                HMSLog.e("TaskWrapper", "Exception in task run!");
            }
        }
    }
}
