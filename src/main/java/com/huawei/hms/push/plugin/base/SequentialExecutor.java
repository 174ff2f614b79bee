/*
 * Queues runnables on AsyncTask.SERIAL_EXECUTOR, wrapped in TaskWrapper, so swap and cancel work
 * runs off the caller's thread one task at a time in submission order. Null runnables are ignored,
 * and a failed submission is only logged.
 */
package com.huawei.hms.push.plugin.base;

import android.os.AsyncTask;

import com.huawei.hms.support.log.HMSLog;

public abstract class SequentialExecutor {
    public static void execute(Runnable runnable) {
        if (runnable != null) {
            try {
                AsyncTask.SERIAL_EXECUTOR.execute(new TaskWrapper(runnable));
            } catch (Exception e) {
                HMSLog.e("AsyncExec", "submit seq task failed!");
            }
        }
    }
}
