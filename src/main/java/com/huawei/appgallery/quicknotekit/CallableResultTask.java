/*
 * Runs a Callable on whichever thread executes this Runnable, then posts the outcome to the given
 * Handler so the callback fires on that Handler's looper thread. An exception from the callable is
 * swallowed, and null is delivered in its place.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;

import java.util.concurrent.Callable;

class CallableResultTask<T> implements Runnable {
    private final Callable<T> callable;
    private final Handler handler;
    private final IdleQuitExecutor.ResultCallback<T> callback;

    CallableResultTask(final Callable<T> callable, final Handler handler, final IdleQuitExecutor.ResultCallback<T> callback) {
        this.callable = callable;
        this.handler = handler;
        this.callback = callback;
    }

    public void run() {
        T result = null;
        try {
            result = this.callable.call();
        }
        catch (Exception ex) {}
        // Posting rather than calling directly moves onResult off the worker and onto the
        // handler's thread.
        this.handler.post(new ResultDelivery(result));
    }

    private class ResultDelivery implements Runnable {
        final T result;

        ResultDelivery(final T result) {
            this.result = result;
        }

        public void run() {
            callback.onResult(this.result);
        }
    }
}
