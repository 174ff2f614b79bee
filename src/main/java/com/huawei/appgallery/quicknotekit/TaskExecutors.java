package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executors on which Task listeners and work run: listeners added without an executor run
 * on the main thread; internal bookkeeping runs at once on the completing thread; blocking I/O
 * runs on a pool of background threads.
 */
public final class TaskExecutors {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final Executor MAIN = command -> {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            MAIN_HANDLER.post(command);
        }
    };

    private static final Executor IMMEDIATE = Runnable::run;

    private static final ExecutorService IO = Executors.newCachedThreadPool();

    private TaskExecutors() {
    }

    public static Executor defaultExecutor() {
        return MAIN;
    }

    public static Executor mainExecutor() {
        return MAIN;
    }

    public static Executor internalExecutor() {
        return IMMEDIATE;
    }

    public static Executor ioExecutor() {
        return IO;
    }
}
