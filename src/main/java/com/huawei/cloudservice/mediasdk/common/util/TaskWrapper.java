/*
 * Wraps a Runnable so that any Throwable it throws, Errors included, is reported as a failure
 * event with code -10, logged with a stack trace, and swallowed instead of ending the thread that
 * runs it. A null task is only logged.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.bireport.BIReportDispatcher;

public class TaskWrapper implements Runnable {
    private Runnable task;

    public TaskWrapper(Runnable runnable) {
        task = runnable;
    }

    @Override
    public void run() {
        Runnable runnable = task;
        if (runnable != null) {
            try {
                runnable.run();
            } catch (Throwable e) {
                BIReportDispatcher.getInstance().reportFailure("taskWrapperError", -10, "error:" + e.getMessage());
                Logger.e("TaskWrapper", "runnable exec fail.");
                Logger.printSafeStackTrace(5, e);
            }
        } else {
            Logger.e("TaskWrapper", "runnable is null.");
        }
    }
}
