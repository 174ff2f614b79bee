/*
 * Wraps another ErrorReporter so that init and log calls run on one background thread instead of
 * the caller's. The executor is single-threaded, so queued calls run one at a time in submission
 * order, and an init queued first finishes before any later log runs.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AsyncDelegate implements ErrorReporter {
    private final ErrorReporter delegate;
    private final Executor executor = Executors.newSingleThreadExecutor();

    public AsyncDelegate(ErrorReporter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void init(final Context context, final LogSettings pageState) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                delegate.init(context, pageState);
            }
        });
    }

    @Override
    public void log(final String str0, final int i0,
                    final String str1, final String str2, final Throwable th) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                delegate.log(str0, i0, str1, str2, th);
            }
        });
    }
}
