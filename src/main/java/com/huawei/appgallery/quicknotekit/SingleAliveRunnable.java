/*
 * Runnable base that keeps at most one submission of itself queued or running on its own
 * single-thread executor. keepAlive submits only when there is no future yet, or when the previous
 * one has finished or been cancelled. In that case it first logs how the previous run ended.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class SingleAliveRunnable implements Runnable {
    protected Future future;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public void keepAlive() {
        boolean createTask = true;
        if (this.future != null) {
            if (!this.future.isCancelled() && !this.future.isDone()) {
                createTask = false;
            } else {
                try {
                    // On a finished future, get returns at once or rethrows the task's failure,
                    // which is only logged here. The stack trace is logged only when the caught
                    // exception has a cause, such as an ExecutionException wrapping the task's
                    // exception.
                    this.future.get();
                } catch (ExecutionException | InterruptedException | CancellationException ite) {
                    Throwable cause = ite.getCause();
                    if (cause != null) {
                        StringBuilder sb = new StringBuilder();
                        for (StackTraceElement s : cause.getStackTrace()) {
                            sb.append("\n");
                            sb.append(s.toString());
                        }
                        LogX.errorFormat("AbsSingleAliveRunnable", "keepAlive catch exc:%s", ite.getClass().getSimpleName());
                        LogX.traceFormat("AbsSingleAliveRunnable", "keepAlive catch exc:%s,msg:%s", ite.getMessage(), sb.toString());
                    }
                }
                // Logged at error level for every finished or cancelled run, including normal
                // completion.
                LogX.errorFormat("AbsSingleAliveRunnable", "isCancelled:%s,isDone:%s", Boolean.valueOf(this.future.isCancelled()), Boolean.valueOf(this.future.isDone()));
            }
        }
        if (createTask) {
            // The future is replaced at submission, so later keepAlive calls see it as pending
            // until the run ends.
            this.future = this.executor.submit(this);
        }
    }
}
