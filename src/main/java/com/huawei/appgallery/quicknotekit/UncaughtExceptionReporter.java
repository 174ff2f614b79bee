/*
 * Uncaught-exception handler tied to one Runnable: it reports the throwable to HianalyticsHelper
 * as a thread crash and then writes it to the log.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.IMException;
import com.huawei.hms.imsnssdk.im.hianalytics.HianalyticsHelper;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

public class UncaughtExceptionReporter implements Thread.UncaughtExceptionHandler {
    private Runnable task;

    public UncaughtExceptionReporter(Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        Runnable runnable = this.task;
        String str = null;
        // The crash report carries the task name only for a NamedRunnable2; otherwise the name is
        // null.
        if (runnable instanceof NamedRunnable2) {
            str = ((NamedRunnable2) runnable).getName();
        }
        // The throwable is wrapped as the cause of an IMException before it is reported.
        HianalyticsHelper.getInstance().reportCrash(new IMException("uncaughtException", th), HianalyticsHelper.TraceCrashType.ThreadException, str);
        LogX.trace("SNSExHandler", thread.getName() + " uncaughtException: " + th.getMessage());
        LogX.error("SNSExHandler", thread.getName() + " uncaughtException: " + th.getClass().getSimpleName());
        // Each stack frame is logged at debug level as line number, class and method. The message
        // goes to trace, and error gets only the exception's class name.
        for (StackTraceElement stackTraceElement : th.getStackTrace()) {
            LogX.debugFormat("SNSExHandler", "uncaughtException %d %s %s", Integer.valueOf(stackTraceElement.getLineNumber()), stackTraceElement.getClassName(), stackTraceElement.getMethodName());
        }
    }
}
